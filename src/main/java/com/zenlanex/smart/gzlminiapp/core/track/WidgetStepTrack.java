/*
 * Reports analytics events for desktop widgets and mini app pages, and times phases with
 * TimeConstUtil timers that are started and stopped by string key. Widget events name a widget by
 * an MD5 hex of its joined app ids and go through sendEvent, which adds the network type and the
 * current framework's jssdk version before calling GZLWrapper. The widget timers need a fixed call
 * order: trackWidgetResourceCost, then reportWidgetResourceTime, then reportWidgetRenderTime. Page
 * timing pairs trackMiniAppPageStart with trackMiniAppPageEnd on a key of app id plus page path,
 * and download timing pairs markPackageDownloadStart with reportPackageDownloadCost on one fixed
 * key.
 */
package com.zenlanex.smart.gzlminiapp.core.track;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:  桌面小组件子埋点
 */
public class WidgetStepTrack {
    public static void trackPageLoadStart(String miniAppId, String pagePath) {
        TrackUtil.trackPagePath47(miniAppId, pagePath);
    }

    /**
     * These page events go straight to TrackUtil with the app id rather than through sendEvent, so
     * the networkType and jssdkVersion fields that sendEvent adds are not attached here.
     */
    public static void trackWidgetPageStart(String appId, String pagePath) {
        Map<String, Object> params = new HashMap<>();
        params.put("pagePath", pagePath);
        TrackUtil.trackEventWithIdMap("725f11706e6e1f1f0d4db1f0a0712508", appId, params);
    }

    public static void trackWidgetPageReady(String appId, String pagePath) {
        Map<String, Object> params = new HashMap<>();
        params.put("pagePath", pagePath);
        TrackUtil.trackEventWithIdMap("208036421609c789c3b65c9c5de0abde", appId, params);
    }

    public static void trackWidgetPageExit(String appId, String pagePath) {
        Map<String, Object> params = new HashMap<>();
        params.put("pagePath", pagePath);
        TrackUtil.trackEventWithIdMap("06e757819d2a024a06a80fed692a8d57", appId, params);
    }

    public static void trackWidgetResourceCost(List<String> appIds) {
        Map<String, Object> params = new HashMap<>();
        String widgetId = buildWidgetId(appIds);
        params.put("appIds", appIds);
        params.put("widgetId", widgetId);
        sendEvent("cd853801e5a9ad279242f9987a9eb27f", params);
        // Both keys end with the widget id, so widgets with different app id lists are timed
        // apart; the launch timer runs until reportWidgetRenderTime, while the resource timer
        // stops in reportWidgetResourceTime.
        TimeConstUtil.startTiming("miniwidget_resource_cost_time" + widgetId);
        TimeConstUtil.startTiming("miniwidget_launch_cost_time" + widgetId);
    }

    public static void reportWidgetError(List<String> appIds, String errMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("appIds", appIds);
        params.put("widgetId", buildWidgetId(appIds));
        params.put("errMsg", errMsg);
        sendEvent("57c9513faaf3fb0f3de09d4d0ead0fc7", params);
    }

    public static void reportWidgetRenderTime(List<String> appIds) {
        Map<String, Object> params = new HashMap<>();
        String widgetId = buildWidgetId(appIds);
        params.put("appIds", appIds);
        params.put("widgetId", widgetId);
        // The allready timer is started by reportWidgetResourceTime, so renderTime spans from
        // resources loaded to this call, and launchTime spans from trackWidgetResourceCost.
        params.put("renderTime", TimeConstUtil.stopTiming("miniwidget_allready_cost_time" + widgetId));
        params.put("launchTime", TimeConstUtil.stopTiming("miniwidget_launch_cost_time" + widgetId));
        sendEvent("741957b242f6c1edec99984e8a5ce208", params);
    }

    public static void reportWidgetResourceTime(List<String> appIds) {
        Map<String, Object> params = new HashMap<>();
        String widgetId = buildWidgetId(appIds);
        params.put("appIds", appIds);
        params.put("widgetId", widgetId);
        params.put("resourcesTime", TimeConstUtil.stopTiming("miniwidget_resource_cost_time" + widgetId));
        sendEvent("df762a9adac422221efbe46cf562e245", params);
        // Started right after the resource timer stops, so the render phase begins where the
        // resource phase ends.
        TimeConstUtil.startTiming("miniwidget_allready_cost_time" + widgetId);
    }

    private static String buildWidgetId(List<String> appIds) {
        // A null or empty list gives an empty id, so all such calls share the bare timer keys and
        // report an empty widgetId.
        if (appIds == null || appIds.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Ids are joined without a separator, so order matters and lists such as ["ab", "c"] and
        // ["a", "bc"] hash to the same widget id.
        for (String appId : appIds) {
            sb.append(appId);
        }
        return MD5Utils.md5Hex(sb.toString());
    }

    public static void trackMiniAppOpen(MiniAppInfo miniAppInfo) {
        TrackUtil.trackInfoEvent06a8(miniAppInfo);
    }

    public static void trackMiniAppClose(MiniAppInfo miniAppInfo) {
        TrackUtil.trackInfoEvent70d8(miniAppInfo);
    }

    public static void trackMiniAppPageStart(MiniAppInfo miniAppInfo, MiniAppFrameworkInfo frameworkInfo, String pagePath) {
        // The TrackUtil event is sent even when miniAppInfo is null; only the load timer needs the
        // app id.
        TrackUtil.trackFrameworkPage(miniAppInfo, frameworkInfo, pagePath);
        if (miniAppInfo != null) {
            markPageLoadStart(miniAppInfo.getMiniProgramId(), pagePath);
        }
    }

    public static void trackPageView(String miniAppId, String pagePath) {
        TrackUtil.trackPagePath55(miniAppId, pagePath);
    }

    public static void trackMiniAppPageEnd(MiniAppInfo miniAppInfo, MiniAppFrameworkInfo frameworkInfo, String pagePath) {
        TrackUtil.trackInfoPage36(miniAppInfo, pagePath);
        if (miniAppInfo != null) {
            reportWidgetRenderCost(miniAppInfo, frameworkInfo, miniAppInfo.getMiniProgramId(), pagePath);
        }
    }

    private static void reportWidgetRenderCost(MiniAppInfo miniAppInfo, MiniAppFrameworkInfo frameworkInfo, String miniAppId, String pagePath) {
        // Stops the timer that markPageLoadStart started for the same app id and page path.
        long cost = TimeConstUtil.stopTiming("miniwidget_start_load_total_cost_time" + miniAppId + pagePath);
        GZLLog.info("", "----widget render time: " + cost);
        // The cost is always logged but reported only when it lies strictly between 0 and 180000
        // (3 * 60 * 1000); for example 0 or 200000 is dropped.
        if (cost > 0 && cost < 3 * 60 * 1000) {
            TrackUtil.trackFrameworkPageTime(miniAppInfo, frameworkInfo, pagePath, cost);
        }
    }

    public static void reportPackageDownloadCost(MiniAppInfo miniAppInfo) {
        // Uses one fixed key whatever the app, and applies the same bound of 0 to 180000, both
        // exclusive, before reporting.
        long downloadCost = TimeConstUtil.stopTiming("miniwidget_download_package_cost_time");
        if (downloadCost > 0 && downloadCost < 3 * 60 * 1000) {
            TrackUtil.trackInfoTime(miniAppInfo, downloadCost);
        }
    }

    public static void markPackageDownloadStart() {
        TimeConstUtil.startTiming("miniwidget_download_package_cost_time");
    }

    private static void markPageLoadStart(String miniAppId, String pagePath) {
        TimeConstUtil.startTiming("miniwidget_start_load_total_cost_time" + miniAppId + pagePath);
    }

    private static void sendEvent(String eventId, Map<String, Object> newParams) {
        // The caller's map is copied, so the added fields never change it; jssdkVersion is an
        // empty string when no framework is current.
        Map<String, Object> params = new HashMap<>(newParams);
        params.put("networkType", NetworkStatusUtil.getNetworkType(GZLMiniAppUtil.getApplication()).getNetworkTypeValue());
        MiniAppFrameworkInfo frameworkInfo = GZLFrameworkManager.getCurrentFramework();
        params.put("jssdkVersion", frameworkInfo == null ? "" : frameworkInfo.getJssdkVersion());
        GZLWrapper.INSTANCE.event(eventId, params);
    }
}
