package com.cyrifen.smart.miniappclient.api

/** The mini-widget client that the host looks up. */
interface IThingMiniWidgetClient
