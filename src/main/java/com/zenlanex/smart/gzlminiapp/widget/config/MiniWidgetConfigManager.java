/*
 * Loads a mini app's widget configuration from widget-config.json in that app's sandbox widget
 * directory and parses it with fastjson into a MiniWidgetConfig, returning null when there is
 * nothing to parse.
 */
package com.zenlanex.smart.gzlminiapp.widget.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.widget.bean.MiniWidgetConfig;
import com.zenlanex.smart.gzlminiapp.widget.util.MiniWidgetUtil;

import java.io.File;

public class MiniWidgetConfigManager {

    public static MiniWidgetConfig readWidgetConfig(MiniAppInfo miniAppInfo) {
        String dirPath = GZLSandboxMiniApp.getInstance().getWidgetDirPath(miniAppInfo);
        String configPath = dirPath + File.separator + "widget-config.json";
        // Returns null when the directory has no widget config, before any read of the file is
        // tried.
        if (!MiniWidgetUtil.hasWidgetConfig(dirPath))
            return null;
        String configJson = GZLFileUtils.readFileToString(configPath);
        // File content that is null or empty also yields null, rather than being handed to the
        // JSON parser.
        if (TextUtils.isEmpty(configJson))
            return null;
        return JSON.parseObject(configJson, MiniWidgetConfig.class);
    }

}
