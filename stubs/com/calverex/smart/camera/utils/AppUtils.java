// Stand-in for the vendor camera utility library's application access (outside code, not served).
package com.calverex.smart.camera.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

public class AppUtils {
    public static Context getContext() {
        return MicroContext.getApplication();
    }
}
