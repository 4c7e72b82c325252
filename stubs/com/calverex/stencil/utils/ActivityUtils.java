// Stand-in for the vendor UI kit's activity helper (outside code, not served): starts and ends
// activities; the transition animation kinds are not rebuilt.
package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityUtils {

    public static void startActivity(Activity activity, Intent intent, int animType, boolean finish) {
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animType, boolean finish) {
        activity.startActivityForResult(intent, requestCode);
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Context context, Intent intent, int requestCode, int animType, boolean finish) {
        if (context instanceof Activity) {
            startActivityForResult((Activity) context, intent, requestCode, animType, finish);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void back(Activity activity) {
        activity.finish();
    }
}
