package com.calverex.smart.device.sharedevice.matter.view;

import android.graphics.Bitmap;

/**
 * The Matter share page: the setup QR code and code another Matter app pairs with, the Wi-Fi the
 * device is on, and a layer over them (0: loading, 1: error) with its text.
 */
public interface IMatterShareView {
    void refreshWifiName(String wifiName);

    void refreshLayerStatus(int status, String text);

    void refreshQrCode(android.graphics.Bitmap bitmap);

    void refreshSetUpCode(String setupCode);
}
