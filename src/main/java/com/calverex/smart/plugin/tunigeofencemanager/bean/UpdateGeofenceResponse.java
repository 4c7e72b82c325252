package com.calverex.smart.plugin.tunigeofencemanager.bean;

/**
 * Whether the whole update went through.
 */
public class UpdateGeofenceResponse {
    public boolean success;
}
