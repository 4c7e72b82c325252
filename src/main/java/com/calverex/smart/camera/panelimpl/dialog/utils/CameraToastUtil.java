package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.content.Context;
import android.widget.Toast;

/** The camera panels' short toasts. */
public class CameraToastUtil {
    public static void shortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
