package com.calverex.android.universal.base;

import androidx.annotation.NonNull;

/**
 * Implemented by the plugin that receives the container's permission results.
 */
public interface ITUNIPermissionCallback {
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
