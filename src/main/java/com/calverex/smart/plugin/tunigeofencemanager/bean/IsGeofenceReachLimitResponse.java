package com.calverex.smart.plugin.tunigeofencemanager.bean;

/**
 * Whether no further geofence can be registered.
 */
public class IsGeofenceReachLimitResponse {
    public boolean reachLimit;
}
