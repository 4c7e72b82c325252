// Stand-in for the vendor's build-pack configuration: this build packs no configuration, so each
// key answers its caller's default.
package com.calverex.smart.thingpackconfig;

public final class PackConfig {
    private PackConfig() {
    }

    public static boolean getBoolean(String key, boolean def) {
        return def;
    }

    public static String getString(String key, String def) {
        return def;
    }
}
