/*
 * Receives console calls from the JS engine and writes them to GZLLog, joining the arguments into
 * one line and picking the tag from the current group. group stores a tag that later calls use
 * until groupEnd clears it; log and info both log at verbose level, and debug, warn and error at
 * their own levels.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSBridgeConsole;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

@Keep
public class GZLJSBridgeServiceConsoleImpl implements IServiceJSBridgeConsole {

    private final String TAG = "JSV8";

    // group() 设置的打印 tag，groupEnd() 时清除
    private String newTag = null;

    /**
     * Joins the arguments with ", " between them, so ("a", 1, null) gives "a, 1, null"; a null
     * array gives an empty string, and hasTag true adds four leading spaces.
     */
    private static String getPrintStr(boolean hasTag, final Object... objects) {
        StringBuilder builder = new StringBuilder();
        if (hasTag) {
            builder.append("    ");
        }
        if (objects != null) {
            int length = objects.length;
            for (int i = 0; i < length; i++) {
                builder.append(objects[i]);
                if (i != length - 1) {
                    builder.append(", ");
                }
            }
        }
        return builder.toString();
    }

    /**
     * A null or empty group tag falls back to "JSV8".
     */
    private String getTag() {
        return TextUtils.isEmpty(newTag) ? TAG : newTag;
    }

    public void debug(Object... objects) {
        GZLLog.debug(getTag(), getPrintStr(false, objects));
    }

    public void error(Object... objects) {
        GZLLog.error(getTag(), getPrintStr(false, objects));
    }

    /**
     * A second group replaces the first, and one groupEnd returns straight to "JSV8" rather than
     * to an outer group.
     */
    public void group(String groupTag) {
        this.newTag = groupTag;
    }

    public void groupEnd() {
        this.newTag = null;
    }

    public void info(Object... objects) {
        GZLLog.verbose(getTag(), getPrintStr(false, objects));
    }

    public void log(Object... objects) {
        GZLLog.verbose(getTag(), getPrintStr(false, objects));
    }

    public void warn(Object... objects) {
        GZLLog.warn(getTag(), getPrintStr(false, objects));
    }
}
