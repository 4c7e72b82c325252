package com.cyrifen.smart.miniappclient.api

/** The mini-program initial client that the host looks up. */
interface IThingMiniAPPInitialClient
