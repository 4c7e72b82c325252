// Stand-in for the vendor camera SDK: told what happens to doorbell calls.
package com.calverex.smart.android.camera.sdk.callback;

import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public abstract class ThingSmartDoorBellObserver {
    public void doorBellCallDidReceivedFromDevice(ThingDoorBellCallModel callModel, DeviceBean deviceModel) {
    }

    public void doorBellCallDidAnsweredByOther(ThingDoorBellCallModel callModel) {
    }

    public void doorBellCallDidCanceled(ThingDoorBellCallModel callModel, boolean isTimeOut) {
    }

    public void doorBellCallDidHangUp(ThingDoorBellCallModel callModel) {
    }
}
