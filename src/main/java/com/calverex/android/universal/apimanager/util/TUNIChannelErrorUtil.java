package com.calverex.android.universal.apimanager.util;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;
import java.util.Map;

/**
 * Replies to a call that failed before or while reaching its plugin.
 */
public class TUNIChannelErrorUtil {

    /**
     * Reports the failed call, then sends the error through the callback.
     */
    public static void callback(TUNIContext sdk, String moduleName, String method, String params,
                                ITUNIChannelCallback callback, TUNIPluginError error) {
        Map<String, Object> errorParams = new HashMap<>();
        errorParams.put("errorCode", error.code);
        errorParams.put("errorMsg", error.msg);
        TUNIReportUtils.reportTTTFunctionCallFail(sdk, moduleName, method, params, errorParams);
        TUNIResultUtil.error(callback, error);
    }

    public static void callback(TUNIContext sdk, ITUNIChannelCallback callback, TUNIPluginError error) {
        TUNIResultUtil.error(callback, error);
    }
}
