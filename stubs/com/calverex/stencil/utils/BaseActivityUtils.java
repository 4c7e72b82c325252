// Stand-in for the vendor UI kit's activity helper under its other name (outside code, not served):
// the same start and end as ActivityUtils; the transition animation kinds are not rebuilt.
package com.calverex.stencil.utils;

import android.app.Activity;

public class BaseActivityUtils extends ActivityUtils {

    public static void back(Activity activity, int animType) {
        back(activity);
    }
}
