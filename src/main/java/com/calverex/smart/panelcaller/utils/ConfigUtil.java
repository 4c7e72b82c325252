package com.calverex.smart.panelcaller.utils;

import android.util.Pair;

import com.calverex.smart.sdk.bean.UiInfo;

public final class ConfigUtil {
    private ConfigUtil() {
    }

    /**
     * The UI id and UI version of a panel: its "ui" field holds "id_version" (the part after the
     * last '_'); without a '_' the version is the UI's phase.
     */
    public static Pair<String, String> getUiInfos(UiInfo uiInfo) {
        String ui = uiInfo == null ? null : uiInfo.getUi();
        if (ui == null) {
            return new Pair<>(null, null);
        }
        int index = ui.lastIndexOf('_');
        if (index <= 0) {
            return new Pair<>(ui, uiInfo.getPhase());
        }
        return new Pair<>(ui.substring(0, index), ui.substring(index + 1));
    }
}
