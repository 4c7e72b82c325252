package dp.parser.cache

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingDevicePlugin

/** The SDK's device plug-in, as the plug-in registry hands it out. */
object DevicePluginFactory {
    @JvmStatic
    fun getMDevicePlugin(): IThingDevicePlugin = PluginManager.service(IThingDevicePlugin::class.java)
}
