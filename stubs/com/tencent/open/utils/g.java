// Stand-in for the QQ SDK's per-app open config (the SDK is not served). The real one is fetched
// from the SDK's server, which is not rebuilt: no config is loaded, so every switch reads off.
package com.tencent.open.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class g {

    private static final Map<String, g> CONFIGS = new HashMap<>();

    private final Map<String, Boolean> switches = new HashMap<>();

    /** The config of the app id. */
    public static synchronized g getInstance(Context context, String appId) {
        g config = CONFIGS.get(appId);
        if (config == null) {
            config = new g();
            CONFIGS.put(appId, config);
        }
        return config;
    }

    /** The switch of the key; off when the config does not hold it. */
    public boolean getBoolean(String key) {
        Boolean on = switches.get(key);
        return on != null && on;
    }
}
