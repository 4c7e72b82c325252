package com.cyrifen.smart.miniappclient.api

/** The mini-program client that the host looks up. */
interface IThingMiniAppClient
