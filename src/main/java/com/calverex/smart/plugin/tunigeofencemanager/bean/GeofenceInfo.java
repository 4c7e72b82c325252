package com.calverex.smart.plugin.tunigeofencemanager.bean;

/**
 * A circular geofence: its id, centre, radius in metres and title.
 */
public class GeofenceInfo {
    public String geofenceId;
    public double latitude;
    public double longitude;
    public int radius;
    public String geoTitle;
}
