package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The presenter of an RN panel: builds the launch options its JS app starts with. The device's UI
 * ("ui", its UI id and version joined by "_") gives "uiId" and "uiVERSION"; the device itself goes
 * under "devInfo".
 */
public abstract class ThingRCTPanelPresenter {
    protected Activity mActivity;

    protected ThingRCTPanelPresenter(Activity activity) {
        mActivity = activity;
    }

    public abstract Bundle getLaunchOptions();

    /** Launch options for the device (null gives none of its values). */
    protected static Bundle launchOptions(DeviceBean device) {
        Bundle options = new Bundle();
        Bundle devInfo = new Bundle();
        if (device != null) {
            devInfo.putString("devId", device.getDevId());
            devInfo.putString("name", device.getName());
            devInfo.putString("productId", device.getProductId());
            devInfo.putBoolean("isOnline", Boolean.TRUE.equals(device.getIsOnline()));
            devInfo.putString("dps", JSON.toJSONString(device.getDps()));
            devInfo.putString("schema", device.getSchema());
            String ui = device.getUi();
            if (ui != null) {
                int split = ui.lastIndexOf('_');
                options.putString("uiId", split < 0 ? ui : ui.substring(0, split));
                options.putString("uiVERSION", split < 0 ? null : ui.substring(split + 1));
            }
        }
        options.putBundle("devInfo", devInfo);
        return options;
    }

    public void onDestroy() {
        mActivity = null;
    }
}
