package com.calverex.smart.plugin.tunigeofencemanager.manager;

import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The geofences registered on this device, by id. An app may hold up to GEOFENCE_LIMIT of them,
 * as Android allows per app.
 */
public class GeoFenceOperateManager {

    public static final int GEOFENCE_LIMIT = 100;

    public interface GeoFenceListener {
        void onSuccess();

        void onFail(Exception e);
    }

    private static final GeoFenceOperateManager INSTANCE = new GeoFenceOperateManager();

    private final Map<String, GeofenceInfo> geofences = new ConcurrentHashMap<>();

    public static GeoFenceOperateManager getInstance() {
        return INSTANCE;
    }

    /** A copy of the fences registered now. */
    public java.util.List<GeofenceInfo> getGeofences() {
        return new java.util.ArrayList<>(geofences.values());
    }

    public boolean isGeofenceReachLimit() {
        return geofences.size() >= GEOFENCE_LIMIT;
    }

    /**
     * A fence needs an id and a positive radius. Registering an id again replaces its fence; a new
     * id fails once the limit is reached.
     */
    public void registerGeoFence(GeofenceInfo info, GeoFenceListener listener) {
        if (info == null || info.geofenceId == null || info.geofenceId.isEmpty() || info.radius <= 0) {
            listener.onFail(new IllegalArgumentException("geofence needs an id and a positive radius"));
            return;
        }
        if (!geofences.containsKey(info.geofenceId) && isGeofenceReachLimit()) {
            listener.onFail(new IllegalStateException("geofence limit reached"));
            return;
        }
        geofences.put(info.geofenceId, info);
        listener.onSuccess();
    }

    public void unregisterGeoFence(String geofenceId, GeoFenceListener listener) {
        if (geofenceId == null || geofences.remove(geofenceId) == null) {
            listener.onFail(new IllegalArgumentException("geofence " + geofenceId + " is not registered"));
            return;
        }
        listener.onSuccess();
    }
}
