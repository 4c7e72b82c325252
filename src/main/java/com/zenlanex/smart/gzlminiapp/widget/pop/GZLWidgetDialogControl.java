/*
 * Static map from the host's integer dialog ids to shown widget dialogs. The activity puts, looks
 * up and removes entries.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class GZLWidgetDialogControl {

    /**
     * A plain HashMap: putting an existing key replaces the dialog, and unknown keys read as null.
     */
    private static Map<Integer, GodzillaWidgetDialog> dialogs = new HashMap<>();

    @Nullable
    public static GodzillaWidgetDialog getDialog(int key) {
        return dialogs.get(key);
    }

    public static void removeDialog(int key) {
        dialogs.remove(key);
    }

    public static void putDialog(int key, GodzillaWidgetDialog dialog) {
        dialogs.put(key, dialog);
    }

}
