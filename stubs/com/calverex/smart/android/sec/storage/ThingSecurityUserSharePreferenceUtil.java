// Stand-in for the vendor SDK's secure per-user preferences: a private SharedPreferences file of
// the Application for the signed-in user of the in-memory store (one shared file when none is).
package com.calverex.smart.android.sec.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingCloudStore;

public final class ThingSecurityUserSharePreferenceUtil {

    private ThingSecurityUserSharePreferenceUtil() {
    }

    private static SharedPreferences prefs() {
        User user = ThingCloudStore.get().getCurrentUser();
        String file = "thing_security_user_preferences_" + (user == null ? "" : user.getUid());
        return LauncherApplicationAgent.getInstance().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) { prefs().edit().putBoolean(key, value).apply(); }

    public static boolean getBoolean(String key, boolean def) { return prefs().getBoolean(key, def); }

    public static void remove(String key) { prefs().edit().remove(key).apply(); }
}
