// Stand-in for the vendor app-upgrade kit's check for a newer app when a panel needs one (outside code,
// not served). No app-update server is rebuilt: the check records that it ran and finds no newer app.
package com.calverex.smart.upgrade;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;

public final class ThingRCTUpdateUtil {
    private static ThingRCTUpdateUtil instance;
    private int checks;

    private ThingRCTUpdateUtil() {
    }

    public static synchronized ThingRCTUpdateUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ThingRCTUpdateUtil();
        }
        return instance;
    }

    public void check() {
        checks++;
        L.i("ThingRCTUpdateUtil", "app update check " + checks + ": no newer app");
    }

    public int getCheckCount() {
        return checks;
    }
}
