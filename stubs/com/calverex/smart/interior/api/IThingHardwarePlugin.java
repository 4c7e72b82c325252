// Stand-in for the vendor SDK's hardware (local network) plug-in: a type only. The in-memory SDK has no
// local network layer, so no such plug-in is registered and PluginManager answers null for it.
package com.calverex.smart.interior.api;

public interface IThingHardwarePlugin {

    interface IThingHardware {
        void deleteAllDev();
    }

    IThingHardware getHardwareInstance();
}
