package com.solvivik.smart.scene.utils;

/**
 * Receives longitude and latitude as strings, passed on by SceneUtils.requestLocation.
 */
public interface SceneFunction2Listener {
    void onLocation(String lon, String lat);
}
