package com.calverex.smart.panelcaller.check;

import android.app.Activity;

import com.calverex.smart.panelcaller.R;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

/** A Bluetooth device's panel opens only while the device is online. */
public class BLEDevOnlineCheck extends BaseClickDeal<DeviceBean> {
    private static final String TAG = "BLEDevOnlineCheck";
    private final Activity mActivity;

    public BLEDevOnlineCheck(Activity activity) {
        mActivity = activity;
    }

    @Override
    public int onDeal(DeviceBean data) {
        if (!Boolean.TRUE.equals(data.getIsOnline())) {
            RNLog.e(TAG, "error: " + data.getDevId() + " offline");
            ToastUtil.shortToast(mActivity, R.string.hs_device_offline);
            return DEAL_OPEN_ERROR;
        }
        return DEAL_WAITING_NEXT;
    }

    @Override
    public void onCancel() {
    }
}
