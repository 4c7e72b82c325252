// Stand-in for a push SDK (not served by the reachable registries). Push services are not rebuilt:
// no push channel is available here, so checks answer no and registrations report failure.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    /** Response code of a registration that could not reach the push service. */
    public static final int ERROR_SERVICE_MISSING = -1;

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        callback.onRegister(ERROR_SERVICE_MISSING, null, appKey, appSecret);
    }
}
