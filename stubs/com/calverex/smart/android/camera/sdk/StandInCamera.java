// Stand-in for a camera device (a device is not rebuilt): it keeps each camera's data points in
// memory; what the app publishes it stores and reads back, and a device report adds a point.
package com.calverex.smart.android.camera.sdk;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;

public final class StandInCamera implements IThingIPCPTZ {
    private static final Map<String, StandInCamera> CAMERAS = new HashMap<>();

    private final Map<String, Object> dps = new HashMap<>();

    private StandInCamera() {
    }

    public static synchronized StandInCamera of(String devId) {
        StandInCamera camera = CAMERAS.get(devId);
        if (camera == null) {
            camera = new StandInCamera();
            CAMERAS.put(devId, camera);
        }
        return camera;
    }

    static synchronized StandInCamera find(String devId) {
        return devId == null ? null : CAMERAS.get(devId);
    }

    /** The device reports a data point (what the camera supports and holds now). */
    public synchronized void report(String dpCode, Object value) {
        dps.put(dpCode, value);
    }

    public synchronized Object value(String dpCode) {
        return dps.get(dpCode);
    }

    @Override
    public synchronized boolean querySupportByDPCode(String dpCode) {
        return dps.containsKey(dpCode);
    }

    @Override
    public synchronized <T> T getCurrentValue(String dpCode, Class<T> tClass) {
        Object value = dps.get(dpCode);
        return tClass.isInstance(value) ? tClass.cast(value) : null;
    }

    @Override
    public void publishDps(String dpCode, Object value, IResultCallback callback) {
        boolean known;
        synchronized (this) {
            known = dps.containsKey(dpCode);
            if (known) {
                dps.put(dpCode, value);
            }
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (known) {
                callback.onSuccess();
            } else {
                callback.onError("11001", "dp not supported: " + dpCode);
            }
        });
    }
}
