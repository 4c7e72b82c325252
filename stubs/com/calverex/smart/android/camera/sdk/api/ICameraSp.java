// Stand-in for the camera SDK's key-value store of one preferences file (outside code, not served).
package com.calverex.smart.android.camera.sdk.api;

public interface ICameraSp {
    int getInt(String key, int defValue);

    void putInt(String key, int value);
}
