package com.calverex.smart.device.sharedevice.matter.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;

/**
 * After a share, writes the Matter device's access list so that the accounts it is shared with can
 * control it over Matter. Without the Matter plug-in nothing is written.
 */
public class MatterAclHelper {

    private static final String TAG = "matter_share";

    public static void writeAcl(String devId) {
        writeAcl(devId, false, false);
    }

    /**
     * shouldEnableMatter writes the list for a device the cache does not mark as Matter too;
     * writeFailedGotoSetting is handed on to the plug-in.
     */
    public static void writeAcl(String devId, boolean writeFailedGotoSetting, boolean shouldEnableMatter) {
        DeviceBean device = DeviceShareDataHelper.getDeviceBean(devId);
        IThingMatterDevicePlugin plugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if (device == null || plugin == null || !(device.isMatter() || shouldEnableMatter)) {
            return;
        }
        plugin.writeMatterAcl(devId, writeFailedGotoSetting, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "write acl failed: " + code + " " + error);
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "write acl done: " + devId);
            }
        });
    }
}
