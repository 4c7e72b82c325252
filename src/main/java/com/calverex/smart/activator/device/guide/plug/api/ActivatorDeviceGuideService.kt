package com.calverex.smart.activator.device.guide.plug.api

import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereQuitPlugin
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereViewPlugin
import com.calverex.smart.api.service.MicroService

/**
 * The service of this activation plug-in, looked up by the activation host under this class name.
 */
abstract class ActivatorDeviceGuideService : MicroService(), IMesosphereLaunchPlugin, IMesosphereViewPlugin,
    IMesosphereQuitPlugin
