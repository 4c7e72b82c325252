/*
 * Reports whether widget-config.json exists in the given mini app extract directory.
 */
package com.zenlanex.smart.gzlminiapp.widget.util;

import java.io.File;

public class MiniWidgetUtil {

    public static boolean hasWidgetConfig(String miniAppExtractDir) {
        return new File(miniAppExtractDir, "widget-config.json").exists();
    }
}
