package com.calverex.smart.panel.base.utils;

import android.os.Bundle;

/** The values an RN panel is opened with, read from its arguments. */
public final class PanelActivityParameterUtil {
    private PanelActivityParameterUtil() {
    }

    public static String getPanelDeviceID(Bundle args) {
        return args == null ? null : args.getString("devId");
    }

    /** -1 when the panel is not a group's. */
    public static long getGroupId(Bundle args) {
        return args == null ? -1 : args.getLong("groupId", -1);
    }

    public static boolean isVDevice(Bundle args) {
        return args != null && args.getBoolean("isVDevice");
    }

    public static String getUIID(Bundle args) {
        return args == null ? null : args.getString("uiId");
    }

    public static String getUIVersion(Bundle args) {
        return args == null ? null : args.getString("uiVERSION");
    }

    /** The id the panel's preloaded React host is kept under. */
    public static String getRequiredId(Bundle args) {
        return args == null ? null : args.getString("panel_required_id");
    }
}
