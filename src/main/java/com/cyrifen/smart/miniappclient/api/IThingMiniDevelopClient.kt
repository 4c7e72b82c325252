package com.cyrifen.smart.miniappclient.api

/** The mini-program develop client that the host looks up. */
interface IThingMiniDevelopClient
