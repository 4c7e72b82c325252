// Stand-in for the vendor SDK's common util (outside code, not served): the app's language.
package com.calverex.smart.android.common.utils;

import android.content.Context;

public final class ThingUtil {
    private ThingUtil() {
    }

    public static String getLang(Context context) {
        return ThingCommonUtil.getLang(context);
    }
}
