package com.zenlanex.smart.gzlminiapp.webview.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.env.DeviceInfo;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.env.SystemInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil;

/**
 * The scripts that every page and service script gets before the mini app's own: the bridge
 * (read once from assets), the polyfill, and the constants ({@code window.gzlConstant}) built from
 * the environment.
 */
public final class GZLJSCache {

    private static String jsBridgeServiceScript;
    private static String jsBridgeWebViewScript;
    private static String polyfillScript;
    private static String constantCommonScript;

    private GZLJSCache() {
    }

    private static String asset(String name) {
        Context context = GZLMiniAppUtil.getContext();
        String text = context == null ? null : GZLFileUtils.readAssetToString(context, name);
        return text == null ? "" : text;
    }

    public static synchronized String getJsBridgeServiceScript() {
        if (jsBridgeServiceScript == null) {
            jsBridgeServiceScript = asset("gzl_jsbridge_service.js");
        }
        return jsBridgeServiceScript;
    }

    public static synchronized String getJsBridgeWebViewScript() {
        if (jsBridgeWebViewScript == null) {
            jsBridgeWebViewScript = asset("gzl_jsbridge_webview.js");
        }
        return jsBridgeWebViewScript;
    }

    public static synchronized String getPolyfillScript() {
        if (polyfillScript == null) {
            polyfillScript = asset("gzl_polyfill.js");
        }
        return polyfillScript;
    }

    /** {@code window.gzlConstant} with the host's system info; built once, see reload. */
    public static synchronized String getConstantCommonScript() {
        if (constantCommonScript == null) {
            reloadConstantCommonScript();
        }
        return constantCommonScript;
    }

    public static synchronized void reloadConstantCommonScript() {
        Context context = GZLMiniAppUtil.getContext();
        if (context != null) {
            GZLConstantEnv.getInstance().init(context);
        }
        SystemInfo info = GZLConstantEnv.getInstance().getSystemInfo();
        JSONObject systemInfo = new JSONObject();
        if (info != null) {
            systemInfo.put("deviceId", info.getDeviceId());
            systemInfo.put("system", info.getSystemVersion());
            systemInfo.put("brand", info.getBrand());
            systemInfo.put("channel", info.getChannel());
            systemInfo.put("appName", info.getAppName());
            systemInfo.put("appInfo", info.getAppInfo());
            systemInfo.put("sdkInfo", info.getSdkInfo());
        }
        systemInfo.put("platform", "android");
        systemInfo.put("theme", MiniAppThemeUtil.isWrapperEnabled() ? "dark" : "light");
        constantCommonScript = "var window = typeof window === 'undefined' ? this : window;"
                + "window.gzlConstant = window.gzlConstant || {};"
                + "window.gzlConstant.initialProperties = window.gzlConstant.initialProperties || {};"
                + "window.gzlConstant.systemInfo = " + systemInfo.toJSONString() + ";";
    }

    /** The common constants with the screen values of a page. */
    public static String getConstantScript(boolean isFullScreen) {
        Context context = GZLMiniAppUtil.getContext();
        String script = getConstantCommonScript();
        if (context == null) {
            return script;
        }
        DeviceInfo deviceInfo = new DeviceInfo(context, isFullScreen);
        return script + "window.gzlConstant.deviceInfo = " + deviceInfo.toJson().toJSONString() + ";";
    }

    public static String getConstantExtraScript(MiniAppInfo miniAppInfo) {
        JSONObject info = new JSONObject();
        if (miniAppInfo != null) {
            info.put("appId", miniAppInfo.getMiniProgramId());
            info.put("appName", miniAppInfo.getMiniProgramName());
            info.put("version", miniAppInfo.getVersionCode());
            info.put("icon", miniAppInfo.getIcon());
        }
        return "window.gzlConstant = window.gzlConstant || {};window.gzlConstant.miniAppInfo = " + info.toJSONString() + ";";
    }

    public static String getThemeScript() {
        return "window.gzlConstant = window.gzlConstant || {};window.gzlConstant.systemInfo = window.gzlConstant.systemInfo || {};"
                + "window.gzlConstant.systemInfo.theme='" + (MiniAppThemeUtil.isWrapperEnabled() ? "dark" : "light") + "';";
    }

    public static String getUiLanguageScript(String languageJson) {
        return "window.gzlConstant = window.gzlConstant || {};window.gzlConstant.initialProperties = window.gzlConstant.initialProperties || {};"
                + "window.gzlConstant.initialProperties.uiLanguage = " + (languageJson == null ? "{}" : languageJson) + ";";
    }

    /** Fills the ${__Name__} placeholders of a widget's constant template. */
    public static String fillPlaceholders(String template, DeviceInfo deviceInfo, boolean withSystemInfo, int width, int height) {
        if (template == null) {
            return null;
        }
        String systemInfo = "{}";
        if (withSystemInfo) {
            SystemInfo info = GZLConstantEnv.getInstance().getSystemInfo();
            systemInfo = info == null ? "{}" : JSON.toJSONString(info);
        }
        return template
                .replace("${__DeviceInfo__}", deviceInfo == null ? "{}" : deviceInfo.toJson().toJSONString())
                .replace("${__SystemInfo__}", systemInfo)
                .replace("${__Theme__}", MiniAppThemeUtil.isWrapperEnabled() ? "dark" : "light")
                .replace("${__WindowWidth__}", String.valueOf(width))
                .replace("${__WindowHeight__}", String.valueOf(height));
    }
}
