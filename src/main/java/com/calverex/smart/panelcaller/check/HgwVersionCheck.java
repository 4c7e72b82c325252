package com.calverex.smart.panelcaller.check;

import android.app.Activity;

import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The gateway check of a device's panel. Gateway firmware info (the device's hgwBean) is only
 * logged here: the app has no rule that keeps a panel closed for a gateway version.
 */
public class HgwVersionCheck extends BaseClickDeal<DeviceBean> {
    private static final String TAG = "HgwVersionCheck";

    public HgwVersionCheck(Activity activity) {
    }

    @Override
    public int onDeal(DeviceBean data) {
        if (data.getHgwBean() != null) {
            RNLog.i(TAG, "gateway of " + data.getDevId() + ": " + data.getHgwBean());
        }
        return DEAL_WAITING_NEXT;
    }

    @Override
    public void onCancel() {
    }
}
