// Stand-in for the vendor network error helper (outside code, not served): shows the error's message.
package com.calverex.smart.network.error.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class NetworkErrorHandler {
    public static void showErrorTip(Context context, String errorCode, String errorMsg) {
        if (context != null) {
            Toast.makeText(context, TextUtils.isEmpty(errorMsg) ? errorCode : errorMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
