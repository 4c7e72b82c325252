/*
 * Lazily reads the widget JS bridge asset into a static field, rereading it whenever the cached
 * text is null or empty.
 */
package com.zenlanex.smart.gzlminiapp.widget.cache;

import android.content.Context;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;

public class MiniWidgetJSCache {
    private static String jsBridgeScript = null;
    public static String loadJsBridgeScript(Context context){
        if (TextUtils.isEmpty(jsBridgeScript)) {
            jsBridgeScript = GZLFileUtils.readAssetToString(context,"mini_widget/gzlWidgetjsBridge.js");
        }
        return jsBridgeScript;

    }
}
