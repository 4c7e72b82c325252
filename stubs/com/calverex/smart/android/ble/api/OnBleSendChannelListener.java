// Stand-in for the vendor BLE SDK: the outcome of sending a frame on a device's transparent data channel.
package com.calverex.smart.android.ble.api;

public interface OnBleSendChannelListener {
    void onFailure(int code, String msg);

    void onSuccess();
}
