package com.calverex.smart.plugin.tuniaccelerometermanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniaccelerometermanager.bean.AccelerometerBean;
import com.calverex.smart.plugin.tuniaccelerometermanager.bean.AccelerometerChangeBean;

/**
 * Accelerometer plugin contract: start/stop the sensor, switch forwarding on/off, and the
 * accelerometerChange event.
 */
public interface ITUNIAccelerometerManagerSpec {
    void accelerometerChange(AccelerometerChangeBean res);

    void offAccelerometerChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback);

    void onAccelerometerChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback);

    void startAccelerometer(AccelerometerBean req, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback);

    void stopAccelerometer(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback);
}
