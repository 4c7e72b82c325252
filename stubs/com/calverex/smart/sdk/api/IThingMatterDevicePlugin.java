// Stand-in for the vendor Matter SDK (outside code, not served): the Matter plug-in of PluginManager. No Matter
// stack runs here, so no plug-in is registered and the callers find none.
package com.calverex.smart.sdk.api;

public interface IThingMatterDevicePlugin {
    IThingMatterMultipleFabricDevice newMatterMultipleFabricDeviceInstance(String devId);

    /** Writes the device's access list for the accounts it is shared with. */
    void writeMatterAcl(String devId, boolean writeFailedGotoSetting, IResultCallback callback);
}
