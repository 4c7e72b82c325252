/*
 * Locates and parses a mini app's JSON configuration in its sandbox directory, choosing the dark
 * variant when the theme wrapper is enabled and that file exists. getConfig picks the file name,
 * and parseConfigFile reads it and maps each known top-level key into a GZLMiniAppConfig. Each
 * page entry is filled with window defaults through mergeWindowConfig before it is stored under
 * its path. The window key is read before pages, so page merging sees the global settings.
 * getConfigPath and getConfig are synchronized on the class, but the existence checks are not.
 */
package com.zenlanex.smart.gzlminiapp.core.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl;
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppNetworkTimeoutConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppTabBarConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppWindowConfig;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 获取小程序配置管理器
 */
public class GZLMiniAppConfigManager {
    private static final String TAG = "GZLMiniAppConfigManager";

    /**
     * Only static members are used, so instances are never created.
     */
    private GZLMiniAppConfigManager() {
    }

    /**
     * 获取小程序配置路径
     */
    public static synchronized String getConfigPath(String sandboxPath) {
        // 是否开启深色模式适配
        boolean isWrapperDarkMode = MiniAppThemeUtil.isWrapperEnabled();
        // Light file name is the default. The dark file is only looked for when the wrapper is
        // enabled.
        String configFileName = "app-config.json";
        // 是否包含深色模式配置
        if (isWrapperDarkMode) {
            File file = new File(sandboxPath + File.separator, "app-config.dark.json");
            // Falls back to the light name when the dark file is missing, without checking that
            // the light file exists, so the returned path may point to a missing file.
            configFileName = file.exists() ? "app-config.dark.json" : "app-config.json";
        }
        // For example, sandboxPath "/data/x" with the wrapper on and the dark file present gives
        // "/data/x/app-config.dark.json".
        return sandboxPath + File.separator + configFileName;
    }

    /**
     * 读取浅色或者深色小程序配置
     */
    public static synchronized GZLMiniAppConfig getConfig(MiniAppInfo miniAppInfo) {
        // 当前主题
        boolean isWrapperDarkMode = MiniAppThemeUtil.isWrapperEnabled();
        // Dark config is used only when both the wrapper is on and the dark file exists in this
        // app's sandbox; otherwise the light file is parsed.
        String configFilePath = isWrapperDarkMode && hasDarkConfig(miniAppInfo) ?
                "app-config.dark.json" : "app-config.json";
        GZLMiniAppConfig config = parseConfigFile(miniAppInfo, configFilePath);
        // A missing, empty or unparseable file yields an empty default config, so callers never
        // receive null.
        return config == null ? new GZLMiniAppConfig() : config;
    }

    /**
     * 判断是否包含深色模式配置
     */
    public static boolean hasDarkConfig(MiniAppInfo miniAppInfo) {
        return hasConfigFile(miniAppInfo, "app-config.dark.json");
    }

    /**
     * True when either the light or the dark file exists.
     */
    public static boolean hasAnyConfig(MiniAppInfo miniAppInfo) {
        return hasLightConfig(miniAppInfo) || hasDarkConfig(miniAppInfo);
    }

    public static boolean hasWidgetConfig(MiniAppInfo miniAppInfo) {
        // The widget config is looked up in the widget directory from GZLSandboxMiniApp, not in
        // the sandbox path used by the app config files.
        String widgetDirPath = GZLSandboxMiniApp.getInstance().getWidgetDirPath(miniAppInfo);
        String widgetConfigPath = widgetDirPath + File.separator + "widget-config.json";
        File file = new File(widgetConfigPath);
        return file.exists();
    }

    /**
     * 判断是否存在指定配置文件
     */
    private static boolean hasConfigFile(MiniAppInfo miniAppInfo, String configFileName) {
        String sandboxPath = GZLMiniAppPackage.getSandboxPath(miniAppInfo);
        String configPath = sandboxPath + File.separator + configFileName;
        File file = new File(configPath);
        // Only existence is tested, not whether the file is readable or valid JSON.
        return file.exists();
    }

    /**
     * 判断是否包含浅色模式配置
     */
    public static boolean hasLightConfig(MiniAppInfo miniAppInfo) {
        return hasConfigFile(miniAppInfo, "app-config.json");
    }

    /**
     * 合并小程序全局配置到页面级配置
     */
    protected static MiniAppPageConfig mergeWindowConfig(MiniAppWindowConfig windowConfig, MiniAppPageConfig pageConfig, boolean isHasEnablePullDownRefreshKey) {
        // Fills only the page fields that are unset, leaving values the page declared itself. With
        // a null window the page is returned untouched. When a window is given, pageConfig must be
        // non-null.
        if (windowConfig != null) {
            if (pageConfig.originalNavigationBarBackgroundColor() == null) {
                pageConfig.setNavigationBarBackgroundColor(windowConfig.getNavigationBarBackgroundColor());
            }
            if (pageConfig.originalNavigationBarTextStyle() == null) {
                pageConfig.setNavigationBarTextStyle(windowConfig.getNavigationBarTextStyle());
            }
            if (pageConfig.originalNavigationBarTitleText() == null) {
                pageConfig.setNavigationBarTitleText(windowConfig.getNavigationBarTitleText());
            }
            if (pageConfig.getNavigationStyle() == null) {
                pageConfig.setNavigationStyle(windowConfig.getNavigationStyle());
            }
            if (pageConfig.originalBackgroundColor() == null) {
                pageConfig.setBackgroundColor(windowConfig.getBackgroundColor());
            }
            if (pageConfig.originalBackgroundTextStyle() == null) {
                pageConfig.setBackgroundTextStyle(windowConfig.getBackgroundTextStyle());
            }
            if (pageConfig.getBoardMenus() == null) {
                pageConfig.setBoardMenus(windowConfig.getBoardMenus());
            }
            if (pageConfig.getSystemMenus() == null) {
                pageConfig.setSystemMenus(windowConfig.getSystemMenus());
            }
            // The flag is a plain boolean, so the key's presence in the page JSON decides whether
            // it is set. A page that sets it to false keeps false, and a page that omits it
            // inherits the window value.
            if (!isHasEnablePullDownRefreshKey) {
                // 说明开发未配置该属性
                pageConfig.setEnablePullDownRefresh(windowConfig.isEnablePullDownRefresh());
            }
            // -1 marks an unset distance; any other value, including 0, is kept.
            if (pageConfig.getOnReachBottomDistance() == -1) {
                pageConfig.setOnReachBottomDistance(windowConfig.getOnReachBottomDistance());
            }
            if (pageConfig.getPageOrientation() == null) {
                pageConfig.setPageOrientation(windowConfig.getPageOrientation());
            }
        }
        // Returns the same instance it was given, mutated in place.
        return pageConfig;
    }

    /**
     * 读取配置文件
     */
    private static GZLMiniAppConfig parseConfigFile(MiniAppInfo miniAppInfo, String configFileName) {
        String configPath = null;
        try {
            configPath = GZLMiniAppPackage.getSandboxPath(miniAppInfo) + File.separator + configFileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null path or a missing file is logged and returns null, which getConfig replaces with
        // an empty config.
        if (TextUtils.isEmpty(configPath) || !(new File(configPath).exists())) {
            GZLLog.error(TAG, "config path is null or file not exist at: " + configPath);
            return null;
        }
        try {
            String configText = GZLFileUtils.readFileToString(configPath);
            // An empty file returns null without logging.
            if (TextUtils.isEmpty(configText)) {
                return null;
            }
            // Any exception from here to the end is logged by the outer catch and makes the whole
            // parse return null.
            JSONObject originJSON = JSON.parseObject(configText);
            GZLMiniAppConfig config = new GZLMiniAppConfig();
            if (originJSON.containsKey("window")) {
                // Each section is re-serialized to text so fastjson can bind it to its bean class.
                MiniAppWindowConfig window = JSON.parseObject(originJSON.getJSONObject("window").toJSONString(),
                        MiniAppWindowConfig.class);
                config.setWindow(window);
            }
            if (originJSON.containsKey("pages")) {
                JSONObject pagesJSON = originJSON.getJSONObject("pages");
                Map<String, MiniAppPageConfig> pages = new HashMap<>();
                for (Map.Entry<String, Object> entry : pagesJSON.entrySet()) {
                    // The page value is parsed twice: as a raw object to test which keys it has,
                    // and as a bean. A null page value throws here and fails the whole parse.
                    String childPageJson = entry.getValue().toString();
                    JSONObject childPageConfig = JSONObject.parseObject(childPageJson);
                    MiniAppPageConfig pageConfig = JSON.parseObject(childPageJson, MiniAppPageConfig.class);
                    if (pageConfig == null) {
                        // A value that binds to nothing still produces a page entry with default
                        // fields.
                        pageConfig = new MiniAppPageConfig();
                    }
                    String path = entry.getKey();
                    if (path != null && path.startsWith("/")) {
                        // One leading slash is stripped, so "/pages/index" is stored as
                        // "pages/index".
                        path = path.substring(1);
                    }
                    pageConfig.setPagePath(path);
                    // 判断当前页面的某个配置项是否配置，如果没有配置时采用全局配置window的配置
                    pageConfig = mergeWindowConfig(config.getWindow(), pageConfig, childPageConfig.containsKey("enablePullDownRefresh"));
                    // Keys that match after stripping, such as "/a" and "a", share one map slot,
                    // and whichever is iterated later wins.
                    pages.put(path, pageConfig);
                }
                config.setPages(pages);
            }
            if (originJSON.containsKey("entryPagePath")) {
                config.setEntryPagePath(originJSON.getString("entryPagePath"));
            }
            if (originJSON.containsKey("tabBar")) {
                MiniAppTabBarConfig tabBarConfig = JSON.parseObject(originJSON.getJSONObject("tabBar")
                        .toJSONString(), MiniAppTabBarConfig.class);
                config.setTabBar(tabBarConfig);
            }
            if (originJSON.containsKey("networkTimeout")) {
                MiniAppNetworkTimeoutConfig timeoutConfig = JSON.parseObject(originJSON.getJSONObject("networkTimeout").toJSONString(),
                        MiniAppNetworkTimeoutConfig.class);
                config.setNetworkTimeout(timeoutConfig);
            }
            if (originJSON.containsKey("dependencies")) {
                // A separate try lets a bad dependencies value be skipped without losing the rest
                // of the config.
                try {
                    config.setDependencies(originJSON.getJSONObject("dependencies"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (originJSON.containsKey("disableCache")) {
                config.setDisableCache(originJSON.getBoolean("disableCache"));
            }
            if (originJSON.containsKey("enableRNAPI")) {
                config.setEnableRNAPI(originJSON.getBoolean("enableRNAPI"));
            }
            // Routers are read only when GZLDebugUtil reports this mini program id as checked. The
            // result is written into the caller's MiniAppInfo as a side effect.
            if (GZLDebugUtil.INSTANCE.isChecked(miniAppInfo.getMiniProgramId()) && originJSON.containsKey("routers")) {
                JSONArray jsonArray = originJSON.getJSONArray("routers");
                if (jsonArray != null) {
                    List<String> routers = JSONArray.parseArray(jsonArray.toJSONString(), String.class);
                    AuthControl authControl = miniAppInfo.getAuthControlVO();
                    if (authControl == null) {
                        // An AuthControl is created when none exists. An existing one keeps its
                        // other fields, but its router list is replaced.
                        authControl = new AuthControl();
                    }
                    authControl.setRouterList(routers);
                    miniAppInfo.setAuthControlVO(authControl);
                }
            }
            parseFunctionalPages(originJSON, config);
            return config;
        } catch (Exception e) {
            GZLLog.error(TAG, "parse theme fail " + e.toString());
        }
        return null;
    }

    /**
     * Keeps only functional pages whose appId or entryCode is non-empty. When the key is missing
     * or its object is empty, the config's functional pages are left unset rather than set to an
     * empty map.
     */
    private static void parseFunctionalPages(JSONObject originJSON, GZLMiniAppConfig config) {
        if (originJSON.containsKey("functionalPages")) {
            Map<String, FunctionalPageConfigBean> functionalPagesMap = new HashMap<>();
            JSONObject functionalPagesObject = originJSON.getJSONObject("functionalPages");
            if (functionalPagesObject != null && functionalPagesObject.keySet().size() != 0) {
                Set<String> keySet = functionalPagesObject.keySet();
                Iterator<String> iterator = keySet.iterator();
                while (iterator.hasNext()) {
                    String functionalPageName = iterator.next();
                    JSONObject functionalPageObject = functionalPagesObject.getJSONObject(functionalPageName);
                    FunctionalPageConfigBean functionalPageConfigBean = JSON.parseObject(functionalPageObject.toJSONString(), FunctionalPageConfigBean.class);
                    // For example, {"a":{"appId":""},"b":{"entryCode":"x"}} keeps only "b".
                    if (!TextUtils.isEmpty(functionalPageConfigBean.getAppId()) || !TextUtils.isEmpty(functionalPageConfigBean.getEntryCode())) {
                        functionalPagesMap.put(functionalPageName, functionalPageConfigBean);
                    }
                }
                // Set even when every entry was filtered out, which gives an empty map.
                config.setFunctionalPages(functionalPagesMap);
            }
        }
    }
}
