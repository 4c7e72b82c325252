package com.calverex.smart.message.base.utils;

import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the do-not-disturb device choice. */
public class DeviceUtils {
    private DeviceUtils() {
    }

    /** The homes that have devices to choose; null gives an empty list. */
    public static List<NodisturbDevicesBean> filterNodisturbDeviceList(List<NodisturbDevicesBean> list) {
        List<NodisturbDevicesBean> result = new ArrayList<>();
        if (list != null) {
            for (NodisturbDevicesBean bean : list) {
                if (bean.getDevices() != null && !bean.getDevices().isEmpty()) {
                    result.add(bean);
                }
            }
        }
        return result;
    }
}
