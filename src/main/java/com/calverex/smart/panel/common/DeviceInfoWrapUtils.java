package com.calverex.smart.panel.common;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panelapi.AbsPanelLaunchOptionService;

/**
 * Which way an RN panel's device info is built: the new way ("demotionDeviceInfo") asks the panel
 * launch-option service, and is taken when one is registered.
 */
public final class DeviceInfoWrapUtils {
    private DeviceInfoWrapUtils() {
    }

    public static boolean isUseNewWrapUtils(String key) {
        return "demotionDeviceInfo".equals(key)
                && MicroContext.findServiceByInterface(AbsPanelLaunchOptionService.class.getName()) != null;
    }
}
