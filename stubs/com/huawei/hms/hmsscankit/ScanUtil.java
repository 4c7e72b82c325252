// Stand-in for the HMS scan kit (not served): a scan opens ScanKitActivity, which answers the text it
// is given under the result key "SCAN_RESULT".
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";
    public static final int SUCCESS = 0;

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Intent intent = new Intent(activity, ScanKitActivity.class);
        intent.putExtra("scanTypes", options == null ? 0 : options.scanTypes);
        activity.startActivityForResult(intent, requestCode);
        return SUCCESS;
    }
}
