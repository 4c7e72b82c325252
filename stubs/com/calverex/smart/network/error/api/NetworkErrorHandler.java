// Stand-in for the vendor network error helper (outside code, not served): shows the error's message; an error code's message is the code.
package com.calverex.smart.network.error.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class NetworkErrorHandler {
    /** The message shown for an error code: the code itself (the vendor's message table is not here). */
    public static String getErrorMessageByCode(Context context, String errorCode) {
        return errorCode;
    }

    public static void showErrorTip(Context context, String errorCode, String errorMsg) {
        if (context != null) {
            Toast.makeText(context, TextUtils.isEmpty(errorMsg) ? errorCode : errorMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
