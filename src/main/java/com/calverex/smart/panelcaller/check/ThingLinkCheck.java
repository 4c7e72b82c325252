package com.calverex.smart.panelcaller.check;

import android.app.Activity;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panelcaller.R;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

/**
 * The device must still be linked to this account: a device that is no longer in the device cache
 * (removed, or its share ended) opens nothing.
 */
public class ThingLinkCheck extends BaseClickDeal<DeviceBean> {
    private static final String TAG = "ThingLinkCheck";
    private final Activity mActivity;

    public ThingLinkCheck(Activity activity) {
        mActivity = activity;
    }

    @Override
    public int onDeal(DeviceBean data) {
        if (BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(data.getDevId()) == null) {
            RNLog.e(TAG, "error: device " + data.getDevId() + " is not linked");
            ToastUtil.shortToast(mActivity, R.string.device_not_exist);
            return DEAL_OPEN_ERROR;
        }
        return DEAL_WAITING_NEXT;
    }

    @Override
    public void onCancel() {
    }
}
