// Stand-in for a camera device (a device is not rebuilt): it keeps each camera's data points in
// memory; what the app publishes it stores and reads back, and a device report adds a point.
package com.calverex.smart.android.camera.sdk;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.sdk.api.IResultCallback;

import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInCamera implements IThingIPCPTZ {
    private static final Map<String, StandInCamera> CAMERAS = new HashMap<>();

    private final Map<String, Object> dps = new HashMap<>();

    private final String devId;
    private final List<CollectionPointBean> points = new ArrayList<>();
    private final List<IThingIPCPTZListener> ptzListeners = new ArrayList<>();
    private int nextPointId = 1;

    private StandInCamera(String devId) {
        this.devId = devId;
    }

    public static synchronized StandInCamera of(String devId) {
        StandInCamera camera = CAMERAS.get(devId);
        if (camera == null) {
            camera = new StandInCamera(devId);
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
        final List<IThingIPCPTZListener> listeners;
        synchronized (this) {
            listeners = known ? new ArrayList<>(ptzListeners) : new ArrayList<>();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IThingIPCPTZListener listener : listeners) {
                listener.onPTZDeviceDpUpdate(devId);
            }
            if (callback == null) {
                return;
            }
            if (known) {
                callback.onSuccess();
            } else {
                callback.onError("11001", "dp not supported: " + dpCode);
            }
        });
    }

    @Override
    public synchronized void addPTZListener(IThingIPCPTZListener listener) {
        ptzListeners.add(listener);
    }

    @Override
    public synchronized void removePTZListener(IThingIPCPTZListener listener) {
        ptzListeners.remove(listener);
    }

    /** Stores the camera's current position as a preset point under the name. */
    @Override
    public void addCollectionPoint(String name, IResultCallback callback) {
        synchronized (this) {
            CollectionPointBean point = new CollectionPointBean();
            point.setDevId(devId);
            point.setId(String.valueOf(nextPointId));
            point.setMpId(String.valueOf(nextPointId));
            nextPointId++;
            point.setName(name);
            Object pos = dps.get("ptz_control");
            point.setPos(pos == null ? null : String.valueOf(pos));
            points.add(point);
        }
        answer(callback, true);
    }

    /** Renames the stored point of the same id; an unknown point fails. */
    @Override
    public void modifyCollectionPoint(CollectionPointBean point, String name, IResultCallback callback) {
        CollectionPointBean stored = point == null ? null : findPoint(point.getId());
        if (stored != null) {
            synchronized (this) {
                stored.setName(name);
            }
        }
        answer(callback, stored != null);
    }

    /** Removes the stored points of the ids given; fails when none of them is stored. */
    @Override
    public void deleteCollectionPoints(List<CollectionPointBean> toDelete, IResultCallback callback) {
        boolean removed = false;
        for (CollectionPointBean point : toDelete) {
            CollectionPointBean stored = findPoint(point.getId());
            if (stored != null) {
                synchronized (this) {
                    points.remove(stored);
                }
                removed = true;
            }
        }
        answer(callback, removed);
    }

    @Override
    public void requestCollectionPointList(IThingResultCallback<List<CollectionPointBean>> callback) {
        final List<CollectionPointBean> copy;
        synchronized (this) {
            copy = new ArrayList<>(points);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(copy));
    }

    private synchronized CollectionPointBean findPoint(String id) {
        for (CollectionPointBean p : points) {
            if (p.getId() != null && p.getId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    private void answer(IResultCallback callback, boolean ok) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onError("11002", "no such preset point");
            }
        });
    }
}
