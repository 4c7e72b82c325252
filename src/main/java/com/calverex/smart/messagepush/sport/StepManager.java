package com.calverex.smart.messagepush.sport;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Counts a sport session's steps with the phone's step counter; pauses keep the count. */
public class StepManager implements SensorEventListener {

    public interface StepCallback {
        void onStep(int step);
    }

    private final SensorManager sensorManager;
    private final Sensor stepCounter;
    private final List<StepCallback> callbacks = new CopyOnWriteArrayList<>();
    private float base = -1;
    private int stepsBeforePause;
    private int steps;

    public StepManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        stepCounter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
    }

    public boolean isStepSupport() {
        return stepCounter != null;
    }

    public void addCallback(StepCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void onStart() {
        steps = 0;
        stepsBeforePause = 0;
        base = -1;
        register();
    }

    public void onPause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        stepsBeforePause = steps;
        base = -1;
    }

    public void onContinue() {
        register();
    }

    public void onEnd() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        callbacks.clear();
    }

    private void register() {
        if (stepCounter != null) {
            sensorManager.registerListener(this, stepCounter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The counter counts since the phone's boot: the first value after a start or continue is
        // the base.
        float total = event.values[0];
        if (base < 0) {
            base = total;
        }
        steps = stepsBeforePause + (int) (total - base);
        for (StepCallback callback : callbacks) {
            callback.onStep(steps);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
