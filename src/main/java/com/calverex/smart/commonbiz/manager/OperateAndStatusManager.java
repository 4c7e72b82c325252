package com.calverex.smart.commonbiz.manager;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;

/** Sends data points to one device, or to one group, through the SDK's instance for it. */
public class OperateAndStatusManager {

    private final boolean mGroup;
    private String mId;
    private IThingDevice mDevice;
    private IThingGroup mThingGroup;

    public OperateAndStatusManager(String id, boolean group) {
        mGroup = group;
        updateData(id);
    }

    /** Points the manager at the given device or group id. */
    public void updateData(String id) {
        if (id == null || id.equals(mId)) {
            return;
        }
        onDestroy();
        mId = id;
        if (mGroup) {
            mThingGroup = ThingHomeSdk.newGroupInstance(Long.parseLong(id));
        } else {
            mDevice = ThingHomeSdk.newDeviceInstance(id);
        }
    }

    public void publishDps(String dps, IResultCallback callback) {
        if (mThingGroup != null) {
            mThingGroup.publishDps(dps, ThingDevicePublishModeEnum.ThingDevicePublishModeAuto, callback);
        } else if (mDevice != null) {
            mDevice.publishDps(dps, callback);
        }
    }

    public void onDestroy() {
        if (mDevice != null) {
            mDevice.onDestroy();
            mDevice = null;
        }
        if (mThingGroup != null) {
            mThingGroup.onDestroy();
            mThingGroup = null;
        }
    }
}
