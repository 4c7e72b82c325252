package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.home.sdk.ThingHomeSdk;

/** The RN panel of a device: its launch options come from the device the SDK holds. */
public class ThingRCTSmartPanelPresenter extends ThingRCTPanelPresenter {
    protected final boolean mIsVDevice;
    protected final String mDevId;
    protected final long mGroupId;

    public ThingRCTSmartPanelPresenter(Activity activity, boolean isVDevice, String devId, long groupId) {
        super(activity);
        mIsVDevice = isVDevice;
        mDevId = devId;
        mGroupId = groupId;
    }

    @Override
    public Bundle getLaunchOptions() {
        Bundle options = launchOptions(ThingHomeSdk.getDataInstance().getDeviceBean(mDevId));
        options.getBundle("devInfo").putBoolean("isVDevice", mIsVDevice);
        return options;
    }
}
