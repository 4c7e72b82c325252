package com.calverex.smart.plugin.tunigeofencemanager.bean;

import java.util.List;

/**
 * updateGeofence's params: the fences to unregister, then the ones to register.
 */
public class UpdateGeofenceParams {
    public List<GeofenceInfo> registerGeoFence;
    public List<GeofenceInfo> unregisterGeoFence;
}
