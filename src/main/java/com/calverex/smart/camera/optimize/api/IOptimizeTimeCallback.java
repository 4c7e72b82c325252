package com.calverex.smart.camera.optimize.api;

/** What the app tells the connection optimizer: its lifecycle, the home's devices and the panels opened. */
public interface IOptimizeTimeCallback {
    void onForeground();

    void onBackground();

    void onHomeDevicesReady();

    void onDeviceRemoved(String devId);

    void onOpenPanel(String devId);

    void onLogout();
}
