package com.calverex.smart.camera.panelimpl.base.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The camera panels' per-camera preferences: a panel model attaches its camera while it lives and
 * detaches it when destroyed; the file stays open while any panel holds the camera.
 */
public final class SPHelper {
    private static final SPHelper INSTANCE = new SPHelper();

    private Application application;
    private final Map<String, Integer> holders = new HashMap<>();
    private final Map<String, SharedPreferences> preferences = new HashMap<>();

    private SPHelper() {
    }

    public static SPHelper getSpHelper() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        this.application = application;
    }

    public synchronized void attach(String devId) {
        Integer count = holders.get(devId);
        holders.put(devId, count == null ? 1 : count + 1);
        if (application != null && !preferences.containsKey(devId)) {
            preferences.put(devId, application.getSharedPreferences("camera_panel_" + devId, Context.MODE_PRIVATE));
        }
    }

    public synchronized void detach(String devId) {
        Integer count = holders.get(devId);
        if (count == null || count <= 1) {
            holders.remove(devId);
            preferences.remove(devId);
        } else {
            holders.put(devId, count - 1);
        }
    }

    /** The camera's preferences while a panel holds it, else null. */
    public synchronized SharedPreferences getSp(String devId) {
        return preferences.get(devId);
    }
}
