package com.solvivik.smart.scene.utils;

/**
 * Receives latitude and longitude as strings, passed on by SceneUtils.requestLocation.
 */
public interface SceneFunction2Listener {
    void onLocation(String lat, String lon);
}
