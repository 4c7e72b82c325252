/*
 * Streams accelerometer readings from the Android sensor service to the plugin event bus.
 * startAccelerometer fetches the SensorManager once, then registers this object as the listener at
 * a rate taken from the request. stopAccelerometer or container teardown unregisters it.
 * Separately, onAccelerometerChange and offAccelerometerChange set a flag that onSensorChanged
 * checks, so readings reach the bus only while the sensor is registered and the flag is on.
 */
package com.calverex.smart.plugin.tuniaccelerometermanager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniaccelerometermanager.bean.AccelerometerBean;
import com.calverex.smart.plugin.tuniaccelerometermanager.bean.AccelerometerChangeBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public class TUNIAccelerometerManager extends ThingBaseUniPlugin  implements ITUNIAccelerometerManagerSpec, SensorEventListener {

    /**
     * Fetched on the first startAccelerometer and kept after that; while it is still null,
     * stopAccelerometer reports an init error.
     */
    private SensorManager mSensorManager;
    /**
     * Starts false, so a registered sensor sends no events until onAccelerometerChange is called.
     */
    private boolean isOnListener;

    public TUNIAccelerometerManager(TUNIContext tuniContext) {
        super(tuniContext);
    }

    @Override
    public void accelerometerChange(AccelerometerChangeBean res) {
        // If the context is gone, the reading is dropped without any report.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIAccelerometerManager.accelerometerChange", res);
        }
    }

    @Override
    public void offAccelerometerChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // Only the flag changes, so the sensor stays registered and its readings are read and then
        // dropped.
        isOnListener = false;
        TUNIResultUtil.success(successCallback);
    }

    @Override
    public void onAccelerometerChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        isOnListener = true;
        TUNIResultUtil.success(successCallback);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Skips unregistering when startAccelerometer never ran.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (isOnListener) {
            AccelerometerChangeBean accelerometerChangeBean = new AccelerometerChangeBean();
            // Android gives the acceleration along the device x, y and z axes, in m/s², in
            // values[0] to values[2].
            accelerometerChangeBean.x = event.values[0];
            accelerometerChangeBean.y = event.values[1];
            accelerometerChangeBean.z = event.values[2];
            accelerometerChange(accelerometerChangeBean);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void startAccelerometer(AccelerometerBean req, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) getUniContext().getContext().getSystemService(Context.SENSOR_SERVICE);
        }
        Sensor vSensor = null;
        if (mSensorManager != null) {
            vSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        int interval;
        // game and ui map to their matching Android delays; any other value falls back to
        // SENSOR_DELAY_NORMAL.
        switch (req.interval) {
            case game:
                interval = SensorManager.SENSOR_DELAY_GAME;
                break;
            case ui:
                interval = SensorManager.SENSOR_DELAY_UI;
                break;
            default:
                interval = SensorManager.SENSOR_DELAY_NORMAL;
                break;
        }
        // Fails when the service is missing or the device has no default accelerometer.
        if (mSensorManager != null && vSensor != null) {
            mSensorManager.registerListener(this, vSensor, interval);
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(failCallback, TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR);
        }
    }

    @Override
    public void stopAccelerometer(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        if (mSensorManager != null) {
            // Succeeds on repeated stops once a start has created the manager.
            mSensorManager.unregisterListener(this);
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(failCallback, TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR);
        }

    }
}
