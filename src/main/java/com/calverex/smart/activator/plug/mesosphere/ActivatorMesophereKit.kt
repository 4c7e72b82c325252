package com.calverex.smart.activator.plug.mesosphere

import android.content.Context
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.activator.plug.mesosphere.os.MesosphereLaunchOperator
import com.calverex.smart.activator.plug.mesosphere.os.MesosphereQuitManager

/**
 * Entry of the activation host for plug-ins: opens the plug-in an action names, or closes one and
 * hands its data back.
 */
object ActivatorMesophereKit {
    fun launch(context: Context, data: IMesosphereBean) = MesosphereLaunchOperator.launch(context, data)

    fun quit(context: Context, data: IMesosphereBean) = MesosphereQuitManager.quit(context, data)
}
