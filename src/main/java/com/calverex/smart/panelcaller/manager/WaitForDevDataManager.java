package com.calverex.smart.panelcaller.manager;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;

/** Waits for a device to reach the device cache, then opens its panel. */
public class WaitForDevDataManager extends AbsWaitForDataManager {
    private final String devId;
    private final AbsPanelCallerService panelCallerService;

    public WaitForDevDataManager(String devId, AbsPanelCallerService panelCallerService) {
        this.devId = devId;
        this.panelCallerService = panelCallerService;
    }

    private DeviceBean getDeviceBean() {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }

    @Override
    public boolean isDataExist() {
        return getDeviceBean() != null;
    }

    @Override
    public void goPanel(Activity activity) {
        panelCallerService.goPanel(activity, getDeviceBean());
    }

    @Override
    public void goPanel(Activity activity, Bundle bundle) {
        panelCallerService.goPanel(activity, getDeviceBean(), bundle);
    }
}
