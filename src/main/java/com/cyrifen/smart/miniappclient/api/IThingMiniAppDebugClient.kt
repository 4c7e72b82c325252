package com.cyrifen.smart.miniappclient.api

/** The mini-program debug client that the host looks up. */
interface IThingMiniAppDebugClient
