// Stand-in for the vendor multimedia QR-code API: who is handed a scanned code's text.
package com.calverex.smart.multimedia.qrcode.api;

import android.app.Activity;

public interface ScanResultListener {
    void dealDecodeMsg(Activity activity, String scanResult);
}
