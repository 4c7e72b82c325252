package com.calverex.smart.activator.panel.search.plug.api

import com.calverex.smart.api.service.MicroService

/**
 * The service of this activation plug-in, looked up by the activation host under this class name.
 */
abstract class ActivatorPanelSearchService : MicroService()
