// Stand-in for a push SDK (not served by the reachable registries). Push services are not rebuilt:
// no push channel is available here, so checks answer no and registrations report failure.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    /** Takes the app's notification with this id off the status bar. */
    public static void clearNotification(Context context, int notifyId) {
        ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifyId);
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static boolean shouldUseMIUIPush(Context context) {
        return false;
    }
}
