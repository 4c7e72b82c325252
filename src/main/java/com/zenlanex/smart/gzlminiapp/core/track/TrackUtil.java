/*
 * Builds analytics events for the mini-app runtime and sends them to GZLWrapper.INSTANCE.event,
 * mostly through reportEvent, which drops events for app ids the debug tool has marked as checked.
 * Most public helpers put a few event-specific fields into a small map and pass it to one of four
 * synchronous merge paths: trackEventWithParams, trackInfoEventWithParams, trackFrameworkEvent and
 * trackEventWithIdMap. Each path takes a base map from TrackParamUtil, built from a MiniApp, a
 * MiniAppInfo, framework info or a plain app id, and lays the extra fields over it.
 * trackEventAsync and trackEventAsyncById instead run on ThreadPoolManager's IO pool. Duration
 * events rely on named TimeConstUtil timers: a method that starts a timer must run before the
 * matching method that stops it, and a stopped value outside its allowed window goes through
 * trackEventWithLogTag instead of its own event id.
 */
package com.zenlanex.smart.gzlminiapp.core.track;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Static-only helper with no instance state; the only state shared between calls is the named
 * timers kept in TimeConstUtil.
 */
public class TrackUtil {

    /**
     * Puts the text under "msg" and merges it over the MiniApp base params on the calling thread;
     * a null miniApp still sends, with a null app id for the debug check.
     */
    public static void trackMsg6842(MiniApp miniApp, String msg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("msg", msg);
        trackEventWithParams(miniApp, "6842e00610349729e7a35d32641a62fb", hashMap);
    }

    /**
     * Sends no extra fields; the base params are gathered and the event is reported later on the
     * IO pool, so this returns before anything is sent.
     */
    public static void trackEventF8b7(MiniApp miniApp) {
        trackEventAsync(miniApp, "f8b772357b3909ba2565e3f52fc5433a");
    }

    /**
     * The capacity of 4 is only a sizing hint for a one-entry map; this helper stores its text
     * under "error" rather than "msg".
     */
    public static void trackErrorMsg(MiniApp miniApp, String msg) {
        Map<String, Object> hashMap = new HashMap<>(4);
        hashMap.put("error", msg);
        trackEventWithParams(miniApp, "403946980af4648418206418f1716bc3", hashMap);
    }

    public static void trackEvent0c09(MiniApp miniApp) {
        trackEventAsync(miniApp, "0c09db61d50519d4db409a89ae684f8f");
    }

    /**
     * Same shape as trackMsg6842 under a different event id.
     */
    public static void trackMsgA056(MiniApp miniApp, String msg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("msg", msg);
        trackEventWithParams(miniApp, "a056032e80ff760c84def59aee0aebd2", hashMap);
    }

    /**
     * Passes a null MiniApp, so TrackParamUtil builds the base params without an app and
     * reportEvent runs the debug check with a null app id.
     */
    public static void trackEventDfd4() {
        trackEventAsync(null, "dfd451ca3106d73ad74c96b28df080e5");
    }

    public static void trackMsg1ad7(MiniApp miniApp, String msg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("msg", msg);
        trackEventWithParams(miniApp, "1ad768124863ed7906ddbaf14e25d4f6", hashMap);
    }

    /**
     * Uses the MiniAppInfo path: the base params come from getMiniAppInfoParams, and the debug
     * check uses getMiniProgramId rather than a MiniApp id.
     */
    public static void trackPathInfo(MiniAppInfo info, String path) {
        Map<String, Object> hashMap = new HashMap<>(4);
        hashMap.put("path", path);
        trackInfoEventWithParams("606748173277148e64dc2620d5b7f976", info, hashMap);
    }

    /**
     * The url is stored under "source", and line and column are autoboxed to Long under "lineno"
     * and "colno"; all five values are put even when null.
     */
    public static void trackScriptError(MiniAppInfo info, String message, String url, long line, long column, String error) {
        Map<String, Object> hashMap = new HashMap<>(8);
        hashMap.put("message", message);
        hashMap.put("source", url);
        hashMap.put("lineno", line);
        hashMap.put("colno", column);
        hashMap.put("error", error);
        trackInfoEventWithParams("4d8ec3c35ff87a39dff90b7107f4d250", info, hashMap);
    }

    /**
     * The time is supplied by the caller, so no timer is read and no range check is applied.
     */
    public static void trackInfoTime(MiniAppInfo miniAppInfo, long time) {
        Map<String, Object> hashMap = new HashMap<>(4);
        hashMap.put("time", time);
        trackInfoEventWithParams("03bbe141f6459bcca4cbefdec20ea99d", miniAppInfo, hashMap);
    }

    /**
     * On the framework path the base params come from getMiniAppInfoParamsWithFramework, so both
     * the app info and the framework info feed the event, with "pagePath" laid on top.
     */
    public static void trackFrameworkPage(MiniAppInfo miniAppInfo, MiniAppFrameworkInfo frameworkInfo, String pagePath) {
        Map<String, Object> hashMap = new HashMap<>(4);
        hashMap.put("pagePath", pagePath);
        trackFrameworkEvent("283f2972b68915f6c0d3de3faedb1593", miniAppInfo, frameworkInfo, hashMap);
    }

    /**
     * Same event shape as trackFrameworkPage plus a caller-supplied "time" that is sent whatever
     * its value.
     */
    public static void trackFrameworkPageTime(MiniAppInfo miniAppInfo, MiniAppFrameworkInfo frameworkInfo, String pagePath, long time) {
        Map<String, Object> hashMap = new HashMap<>(4);
        hashMap.put("pagePath", pagePath);
        hashMap.put("time", time);
        trackFrameworkEvent("bc9951c6c64fd5fb65052e0f38d062dd", miniAppInfo, frameworkInfo, hashMap);
    }

    public static void trackEventBeccb(MiniApp miniApp) {
        trackEventAsync(miniApp, "beccb332a26a33d59e73c9db462479c0");
    }

    public static void trackEventB453(MiniApp miniApp) {
        trackEventAsync(miniApp, "b453ff5ebf070ef1ddda72559d9ab03f");
    }

    /**
     * No MiniApp is involved, so only the null-app base params are sent, asynchronously.
     */
    public static void trackEvent8217() {
        trackEventAsync(null, "8217d7029882deb576cd4529876de1f5");
    }

    /**
     * Descriptive fields are added only for a non-null app; a null app still sends the event with
     * the base params alone. Type 0 maps to "normal" and type 1 to "tab"; any other type adds no
     * "miniappType".
     */
    public static void trackMiniAppDetails(MiniApp miniApp) {
        Map<String, Object> hashMap = new HashMap<>();
        if (miniApp != null) {
            if (miniApp.getMiniAppType() == 0) {
                hashMap.put("miniappType", "normal");
            } else if (miniApp.getMiniAppType() == 1) {
                hashMap.put("miniappType", "tab");
            }

            if (miniApp != null) {
                int devType = miniApp.getDevType();
                hashMap.put("devType", devType);

                // Group, device and product ids are added only when devType is 3; with devType 2,
                // for example, the map holds just "devType" (plus "miniappType" when set). The
                // product id is looked up even when the extra id or group id is null, and it is
                // kept only when non-empty.
                if (devType == 3) {
                    if (miniApp.getGroupId() != null) {
                        hashMap.put("groupId", miniApp.getGroupId());
                    }

                    if (!TextUtils.isEmpty(miniApp.getExtraId())) {
                        hashMap.put("deviceId", miniApp.getExtraId());
                    }

                    String pid = GZLWrapper.INSTANCE.getPanelProductId(miniApp.getExtraId(), miniApp.getGroupId());
                    if (!TextUtils.isEmpty(pid)) {
                        hashMap.put("pid", pid);
                    }
                }
            }
        }
        // Also reached for a null app, so the event is still reported with whatever base params
        // TrackParamUtil gives for null.
        trackEventWithParams(miniApp, "a078754f132d442366f910e7315c2900", hashMap);
    }

    /**
     * Shares its event id with trackBaseLibFullDownload; "packageType" tells the two apart, and
     * only this one carries MiniApp base params.
     */
    public static void trackFullPackageDownload(MiniApp miniApp) {
        Map<String, Object> map = new HashMap<>();
        map.put("packageType", "miniapp_pkg");
        map.put("downloadType", "full");
        trackEventWithParams(miniApp, "a7eaceb1ae56a34de867211efd60e898", map);
    }

    public static void trackPageChromeVersion(MiniApp miniApp, String pagePath, String chromeVersion) {
        Map<String, Object> map = new HashMap<>();
        map.put("pagePath", pagePath);
        map.put("chromeVersion", chromeVersion);
        trackEventWithParams(miniApp, "7bc0858fc881dbcae3124952d717e56e", map);
    }

    /**
     * The failing url goes under "url" and the description under "msg"; every value is put even
     * when null.
     */
    public static void trackChromeError(MiniApp miniApp, String chromeErrorVersion, String code, String desc, String failingUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("chromeVersion", chromeErrorVersion);
        map.put("errorCode", code);
        map.put("msg", desc);
        map.put("url", failingUrl);
        trackEventWithParams(miniApp, "06524b4853d740f4c38169c05a67667a", map);
    }

    /**
     * Same event id as trackFullPackageDownload, but with packageType "base_lib" and no MiniApp,
     * so the debug check sees a null app id.
     */
    public static void trackBaseLibFullDownload() {
        Map<String, Object> map = new HashMap<>();
        map.put("packageType", "base_lib");
        map.put("downloadType", "full");
        trackEventWithParams(null, "a7eaceb1ae56a34de867211efd60e898", map);
    }

    /**
     * The "miniapp_rn_load_time" timer is started synchronously, before the event is queued, so
     * the timing does not wait for the IO pool to run the send.
     */
    public static void trackRnLoadTime(MiniApp miniApp) {
        TimeConstUtil.startTiming("miniapp_rn_load_time");
        trackEventAsync(miniApp, "57b1579347123d9a62697a55064ee63d");
    }

    /**
     * Sends only for a non-null app whose isPreDownload() is false; otherwise nothing is queued.
     */
    public static void trackEvent7e22(MiniApp miniApp) {
        if (miniApp != null) {
            if (!miniApp.isPreDownload()) {
                trackEventAsync(miniApp, "7e22e7baba988311e4d64e866ca4a851");
            }
        }
    }

    public static void trackMsg7ace(MiniApp miniApp, String msg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("msg", msg);
        trackEventWithParams(miniApp, "7ace7d072fc24a97ffe4f18bebf94a39", hashMap);
    }


    /**
     * Adds the app id as "contextId" when there is an app and uses the standard path, unlike
     * trackModuleCallF1dd and trackModuleCallB01f, which call GZLWrapper directly.
     */
    public static void trackModuleCall(MiniApp miniApp, String moduleName, String apiName) {
        Map<String, Object> map = new HashMap<>();
        if (miniApp != null) {
            map.put("contextId", miniApp.getMiniAppId());
        }
        map.put("module", moduleName);
        map.put("methodName", apiName);
        trackEventWithParams(miniApp, "b1c74a07c7a377f06ca766b21bf1f7fd", map);
    }


    /**
     * Starts the stay-time timer only if none is registered, so repeated calls keep the earliest
     * start; trackUserStayTime later stops it and sends the duration.
     */
    public static void trackUserStayTimeEnd() {
        if (!TimeConstUtil.hasTimer("miniapp_user_stay_time")) {
            TimeConstUtil.startTiming("miniapp_user_stay_time");
        }
    }

    /**
     * Calls GZLWrapper directly, so no TrackParamUtil base params are merged and the debug-tool
     * check in reportEvent is skipped; the map holds only contextId (if any), module and
     * methodName.
     */
    public static void trackModuleCallF1dd(MiniApp miniApp, String moduleName, String apiName) {
        Map<String, Object> map = new HashMap<>();
        if (miniApp != null) {
            map.put("contextId", miniApp.getMiniAppId());
        }
        map.put("module", moduleName);
        map.put("methodName", apiName);
        GZLWrapper.INSTANCE.event("f1dd3c580e48df9793c5b202a0e522f5", map);
    }

    /**
     * Stops the timer started by trackPageSwitchTimeEnd and sends the duration together with the
     * page it ended on.
     */
    public static void trackPageSwitchTime(MiniApp miniApp, String pagePath) {
        long time = TimeConstUtil.stopTiming("miniapp_page_switch_time");
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("pagePath", pagePath);
        // Only durations strictly between 0 and 20000 ms go out under this event id; 0 or 25000,
        // for example, goes to the shared log-tag event, with this id in "logEventTag".
        if (time > 0 && time < 20000L) {
            trackEventWithParams(miniApp, "94f3d7803610243b010a048c61685055", map);
        } else {
            trackEventWithLogTag(miniApp, "94f3d7803610243b010a048c61685055", map);
        }
    }

    /**
     * Both arguments may be null; a null message is still stored under "message", because HashMap
     * accepts null values.
     */
    public static void trackErrorMessage(@Nullable MiniApp miniApp, @Nullable String message) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("message", message);
        trackEventWithParams(miniApp, "ddc4ceb483352ed8e7e882331e267db3", hashMap);
    }

    public static void trackTimeValue(MiniApp miniApp, long time) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("time", time);
        trackEventWithParams(miniApp, "e5ea33b09aa627ffe5fe77bb80b5e336", hashMap);
    }

    /**
     * Same shape as trackErrorMsg under a different event id.
     */
    public static void trackErrorCc94(MiniApp miniApp, String msg) {
        Map<String, Object> hashMap = new HashMap<>(4);
        hashMap.put("error", msg);
        trackEventWithParams(miniApp, "94cd2cc0aa47958180d13220279d9cfc", hashMap);
    }

    public static void trackEventAbdb(MiniApp miniApp) {
        trackEventAsync(miniApp, "abdb60a82d33e9710f7dd91ac45a5f38");
    }

    /**
     * The event is sent asynchronously but the log is written at once, so the log line can appear
     * before the event is reported.
     */
    public static void trackCloseWhenNotFirstRender(@Nullable MiniApp miniApp) {
        trackEventAsync(miniApp, "65dbe3bbb4c7871cd34be10eb62309d4");
        GZLLog.info("launch step" ,"close when not FirstRender");
    }

    /**
     * Stops the timer from trackFirstRenderTimeStart. The event id is shared with the other
     * startup timings, and "timeType" tells the phases apart; the direct-send window is (0, 20000)
     * ms.
     */
    public static void trackFirstRenderTime(MiniApp miniApp) {
        long time = TimeConstUtil.stopTiming("miniapp_start_first_render_time");
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("timeType", "start_first_render_time");
        if (time > 0 && time < 20000L) {
            trackEventWithParams(miniApp, "654ac29bd676b19f37554acc5a1a29df", map);
        } else {
            trackEventWithLogTag(miniApp, "654ac29bd676b19f37554acc5a1a29df", map);
        }
    }

    /**
     * Must run before trackFirstRenderTime, which stops this same named timer.
     */
    public static void trackFirstRenderTimeStart() {
        TimeConstUtil.startTiming("miniapp_start_first_render_time");
    }

    /**
     * The stay-time window is much wider, below 1800000 ms: 1200000 ms is sent directly, while
     * 2000000 ms goes through the log-tag event.
     */
    public static void trackUserStayTime(MiniApp miniApp) {
        long time = TimeConstUtil.stopTiming("miniapp_user_stay_time");
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        if (time > 0 && time < 1800000L) {
            trackEventWithParams(miniApp, "34873bb6f3bb39751c7c89dd12d0455a", map);
        } else {
            trackEventWithLogTag(miniApp, "34873bb6f3bb39751c7c89dd12d0455a", map);
        }
    }


    /**
     * Here "downloadType" is always true, unlike trackStartTotalTime where it depends on the
     * cache; the window is (0, 180000) ms.
     */
    public static void trackStartDownloadTime(MiniApp miniApp) {
        long time = TimeConstUtil.stopTiming("miniapp_start_download_time");
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("timeType", "start_download_time");
        map.put("downloadType", true);
        if (time > 0 && time < 180000L) {
            trackEventWithParams(miniApp, "654ac29bd676b19f37554acc5a1a29df", map);
        } else {
            trackEventWithLogTag(miniApp, "654ac29bd676b19f37554acc5a1a29df", map);
        }
    }

    /**
     * Stops the timer started by trackZipDownloadTimeEnd; the same 180000 ms upper bound as the
     * start-download timing applies.
     */
    public static void trackZipDownloadStartTime(MiniApp miniApp) {
        long time = TimeConstUtil.stopTiming("miniapp_zip_start_download_time");
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        if (time > 0 && time < 180000L) {
            trackEventWithParams(miniApp, "b566b951df32b682156bfc3495c2a878", map);
        } else {
            trackEventWithLogTag(miniApp, "b566b951df32b682156bfc3495c2a878", map);
        }
    }

    /**
     * "downloadType" is true only for a non-null app not started from cache, so a null app gives
     * false. Within the 60000 ms window, 45000 is sent directly and 61000 is rerouted.
     */
    public static void trackStartTotalTime(MiniApp miniApp) {
        long time = TimeConstUtil.stopTiming("miniapp_start_total_time");
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("timeType", "start_total_time");
        map.put("downloadType", miniApp != null && !miniApp.isStartedByCache());
        if (time > 0 && time < 60000L) {
            trackEventWithParams(miniApp, "654ac29bd676b19f37554acc5a1a29df", map);
        } else {
            trackEventWithLogTag(miniApp, "654ac29bd676b19f37554acc5a1a29df", map);
        }
    }

    /**
     * Caller-supplied time with no range check; trackCostTimeA58 is the same under a different
     * event id.
     */
    public static void trackCostTime85b(MiniApp miniApp, long time) {
        Map<String, Object> map = new HashMap<>(4);
        map.put("time", time);
        trackEventWithParams(miniApp, "85b4f93266d368ca280c53a815d52eef", map);
    }

    public static void trackCostTimeA58(MiniApp miniApp, long time) {
        Map<String, Object> map = new HashMap<>(4);
        map.put("time", time);
        trackEventWithParams(miniApp, "a586c3db1234a37b7158c0e39a88d59a", map);
    }

    /**
     * Starts the timer that trackStartTotalTime stops; trackTotalTimeEnd also calls this after
     * sending its own event.
     */
    public static void trackStartTotalTimeEnd() {
        TimeConstUtil.startTiming("miniapp_start_total_time");
    }

    /**
     * Starts the timer read by trackStartDownloadTime.
     */
    public static void trackStartDownloadTimeEnd() {
        TimeConstUtil.startTiming("miniapp_start_download_time");
    }

    /**
     * Starts the timer read by trackZipDownloadStartTime.
     */
    public static void trackZipDownloadTimeEnd() {
        TimeConstUtil.startTiming("miniapp_zip_start_download_time");
    }

    /**
     * No MiniApp is passed, so the base params are the null-app ones; the int is autoboxed under
     * "entrance".
     */
    public static void trackEntranceType(int entranceType) {
        Map<String, Object> map = new HashMap<>();
        map.put("entrance", entranceType);
        trackEventWithParams(null, "23fc9f89b63ca3542cf3975ffdccc50e", map);
    }

    public static void trackEventC7fd(MiniApp miniApp) {
        trackEventAsync(miniApp, "c7fdbbe06df3290a3756bc70a02763df");
    }

    public static void trackEvent967a(MiniApp miniApp) {
        trackEventAsync(miniApp, "967a8a0d8e003483b3a2717fb9ce60aa");
    }

    /**
     * Whatever the parameter is called, its value is stored under "message"; no MiniApp is
     * attached.
     */
    public static void trackErrorMessage03(String errorCode) {
        Map<String, Object> hashMap = new HashMap<>(1);
        hashMap.put("message", errorCode);
        trackEventWithParams(null, "03ab3535663847fc30ec16f2be5a3362", hashMap);
    }

    /**
     * Same shape as trackErrorMsg under a different event id.
     */
    public static void trackErrorAc3(MiniApp miniApp, String msg) {
        Map<String, Object> hashMap = new HashMap<>(4);
        hashMap.put("error", msg);
        trackEventWithParams(miniApp, "ac3dfcfd6e34de2e9d2546e80e959fd3", hashMap);
    }

    public static void trackEvent9fea(MiniApp miniApp) {
        trackEventAsync(miniApp, "9feaa8ce439eb6c1b794521b3420cbf5");
    }

    /**
     * Stops the timer started by trackBaseLibTimeEnd. No MiniApp is involved; durations in (0,
     * 120000) ms are sent with the version, and others go through the log-tag event.
     */
    public static void trackBaseLibLoadTime(String version) {
        long time = TimeConstUtil.stopTiming("miniapp_base_lib_time");
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("version", version);
        if (time > 0 && time < 120000L) {
            trackEventWithParams(null, "cfdf7fdb48526750b72dda3c40f96db6", map);
        } else {
            trackEventWithLogTag(null, "cfdf7fdb48526750b72dda3c40f96db6", map);
        }
    }

    /**
     * Stops the timer started by trackAppServiceJsTimeEnd and reports it on the shared
     * startup-timing event with timeType "start_js_time" and a 20000 ms window.
     */
    public static void trackAppServiceJsTime(MiniApp miniApp) {
        long time = TimeConstUtil.stopTiming("miniapp_app_service_json_time");
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("timeType", "start_js_time");
        if (time > 0 && time < 20000L) {
            trackEventWithParams(miniApp, "654ac29bd676b19f37554acc5a1a29df", map);
        } else {
            trackEventWithLogTag(miniApp, "654ac29bd676b19f37554acc5a1a29df", map);
        }
    }

    public static void trackBaseLibTimeEnd() {
        TimeConstUtil.startTiming("miniapp_base_lib_time");
    }

    /**
     * Shares its event id with trackBaseLibLoadTime but stores the duration under "down_time"
     * instead of "time", so the two can be told apart by key.
     */
    public static void trackBaseLibDownloadTime(String version) {
        long time = TimeConstUtil.stopTiming("miniapp_base_lib_down_time");
        Map<String, Object> map = new HashMap<>();
        map.put("down_time", time);
        map.put("version", version);
        if (time > 0 && time < 120000L) {
            trackEventWithParams(null, "cfdf7fdb48526750b72dda3c40f96db6", map);
        } else {
            trackEventWithLogTag(null, "cfdf7fdb48526750b72dda3c40f96db6", map);
        }
    }

    /**
     * Starts the timer read by trackAppServiceJsTime.
     */
    public static void trackAppServiceJsTimeEnd() {
        TimeConstUtil.startTiming("miniapp_app_service_json_time");
    }

    /**
     * Starts the timer read by trackBaseLibDownloadTime.
     */
    public static void trackBaseLibDownloadTimeEnd() {
        TimeConstUtil.startTiming("miniapp_base_lib_down_time");
    }

    /**
     * Starts the timer read by trackPageSwitchTime.
     */
    public static void trackPageSwitchTimeEnd() {
        TimeConstUtil.startTiming("miniapp_page_switch_time");
    }

    /**
     * Stops the timer started by trackCloseLoadingTimeEnd; the window for a direct send is (0,
     * 60000) ms.
     */
    public static void trackCloseLoadingTime(MiniApp miniApp) {
        long time = TimeConstUtil.stopTiming("miniapp_close_loading_page_cost_time");
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        if (time > 0 && time < 60000L) {
            trackEventWithParams(miniApp, "ed3de28aa18c890780588d86c25f56dc", map);
        } else {
            trackEventWithLogTag(miniApp, "ed3de28aa18c890780588d86c25f56dc", map);
        }
    }

    public static void trackCloseLoadingTimeEnd() {
        TimeConstUtil.startTiming("miniapp_close_loading_page_cost_time");
    }

    /**
     * Reports params under a shared event, tagged with the original event id
     * (used for durations outside the expected range).
     */
    public static void trackEventWithLogTag(MiniApp miniApp, String key, Map<String, Object> params) {
        // Writes "logEventTag" into the caller's map, so that map changes. A null map sends
        // nothing, whereas trackEventWithParams still sends the base params when given null.
        if (params != null) {
            params.put("logEventTag", key);
            trackEventWithParams(miniApp, "0002742dcbd68401fbd5d2cc980c4b99", params);
        }
    }

    /**
     * Returns early for a null or empty id, so no IO task is queued for it.
     */
    public static void trackEventById1385(@Nullable String appId) {
        if (TextUtils.isEmpty(appId)) return;
        trackEventAsyncById(appId, "1385eddcc96f496ca0e0063f75ba6899");
    }

    public static void trackEvent715f() {
        trackEventAsync(null, "715f32bb32156149f329e4fcaa2fb7f4");
    }

    public static void trackEvent4d34(MiniApp miniApp) {
        trackEventAsync(miniApp, "4d34d6fdaba0d929d9d0331bfdb44765");
    }

    public static void trackEventF9ba(@Nullable MiniApp miniApp) {
        trackEventAsync(miniApp, "f9ba3744353e74159e7a7d6c42c0c547");
    }

    /**
     * The core synchronous path. The base map comes from TrackParamUtil and params are overlaid
     * with putAll, so a key in params replaces a base key of the same name. The app id used for
     * the debug check is null when miniApp is null.
     */
    public static void trackEventWithParams(final MiniApp miniApp, final String key, final Map<String, Object> params) {
        Map<String, Object> map = TrackParamUtil.getInstance().getMiniAppParams(miniApp);
        if (params != null) {
            map.putAll(params);
        }

        reportEvent(miniApp == null ? null : miniApp.getMiniAppId(), key, map);
    }

    /**
     * Same overlay as trackEventWithParams, but the base comes from the MiniAppInfo and the debug
     * check uses its program id.
     */
    public static void trackInfoEventWithParams(final String key, final MiniAppInfo miniAppInfo, final Map<String, Object> params) {
        Map<String, Object> map = TrackParamUtil.getInstance().getMiniAppInfoParams(miniAppInfo);
        if (params != null) {
            map.putAll(params);
        }

        reportEvent(miniAppInfo == null ? null : miniAppInfo.getMiniProgramId(), key, map);
    }

    /**
     * Same overlay again, with a base map built from both the app info and the framework info.
     */
    public static void trackFrameworkEvent(final String key, final MiniAppInfo miniAppInfo, final MiniAppFrameworkInfo frameworkInfo, final Map<String, Object> params) {
        Map<String, Object> map = TrackParamUtil.getInstance().getMiniAppInfoParamsWithFramework(miniAppInfo, frameworkInfo);
        if (params != null) {
            map.putAll(params);
        }

        reportEvent(miniAppInfo == null ? null : miniAppInfo.getMiniProgramId(), key, map);
    }


    /**
     * App-id path: the base comes from getAppIdParams, and the id goes to reportEvent unchanged,
     * even if it is null.
     */
    public static void trackEventWithIdMap(final String key, final String appId, final Map<String, Object> extraMap) {
        Map<String, Object> map = TrackParamUtil.getInstance().getAppIdParams(appId);
        if (extraMap != null) {
            map.putAll(extraMap);
        }

        reportEvent(appId, key, map);
    }

    /**
     * Both building the base params and reporting happen inside the IO task, so the app's fields
     * are read when the task runs, not when this method is called.
     */
    public static void trackEventAsync(final MiniApp miniApp, final String key) {
        ThreadPoolManager.executeIo(new Runnable() {
            @Override
            public void run() {
                reportEvent(miniApp == null ? null : miniApp.getMiniAppId(), key, TrackParamUtil.getInstance().getMiniAppParams(miniApp));
            }
        });
    }

    /**
     * Sends the base params only, under a fixed event id.
     */
    public static void trackMiniAppDefault(final MiniApp miniApp) {
        trackEventAsync(miniApp, "d5ee3b1c1332f5af093db1f7c9a020eb");
    }

    /**
     * Like trackEventAsync, but the base params come from a plain app id and are built on the IO
     * thread.
     */
    public static void trackEventAsyncById(final String appId, final String key) {
        ThreadPoolManager.executeIo(new Runnable() {
            @Override
            public void run() {
                reportEvent(appId, key, TrackParamUtil.getInstance().getAppIdParams(appId));
            }
        });
    }

    /**
     * Unlike the two-argument overload, the map is built and merged on the calling thread and only
     * the send runs on the IO pool. extraMap must not be null, because putAll(null) throws
     * NullPointerException before anything is queued.
     */
    public static void trackEventAsyncById(final String appId, final String key, Map<String, Object> extraMap) {
        final Map<String, Object> map = TrackParamUtil.getInstance().getAppIdParams(appId);
        map.putAll(extraMap);
        ThreadPoolManager.executeIo(new Runnable() {
            @Override
            public void run() {
                reportEvent(appId, key, map);
            }
        });
    }

    /**
     * Queues this event first and then starts the total-start timer, so trackStartTotalTime
     * measures from this call.
     */
    public static void trackTotalTimeEnd(MiniApp miniApp) {
        trackEventAsync(miniApp, "b3ff742e83c3dc71221252ad7675e105");
        trackStartTotalTimeEnd();
    }

    public static class EventTag {
    }

    /**
     * Overload that fixes the event id for callers that supply only params.
     */
    public static void trackEventWithParams(final MiniApp miniApp, final Map<String, Object> params) {
        trackEventWithParams(miniApp, "fa1ce4ebb54a8cf4f13579bfde03bfb8", params);
    }

    /**
     * Uses the app-id path, so only a plain id string is needed, not a MiniApp.
     */
    public static void trackPagePath55(String miniAppId, String pagePath) {
        Map<String, Object> hashMap = new HashMap<>(4);
        hashMap.put("pagePath", pagePath);
        trackEventWithIdMap("55b16a76e7687ac845268b49ebecfc34", miniAppId, hashMap);
    }

    /**
     * Same as trackPagePath55 under a different event id.
     */
    public static void trackPagePath47(String miniAppId, String pagePath) {
        Map<String, Object> hashMap = new HashMap<>(4);
        hashMap.put("pagePath", pagePath);
        trackEventWithIdMap("479a68eafd00e03bf382d36f6138c016", miniAppId, hashMap);
    }

    public static void trackMsgB82(MiniApp miniApp, String msg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("msg", msg);
        trackEventWithParams(miniApp, "b82cabdb8bbb54e0b5beee1f69a7c530", hashMap);
    }

    public static void trackErrorBb37(MiniApp miniApp, String msg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("message", msg);
        trackEventWithParams(miniApp, "bb37c2a7860d037f89970545ac8fab50", hashMap);
    }

    /**
     * Uses the key "method", not "methodName" as the module-call helpers do.
     */
    public static void trackModuleMethod838(MiniApp miniApp, String module, String method) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("module", module);
        hashMap.put("method", method);
        trackEventWithParams(miniApp, "838e0d9016feda4db3f4734929f42976", hashMap);
    }

    public static void trackMsgAbc8(MiniApp miniApp, String msg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("msg", msg);
        trackEventWithParams(miniApp, "abc820033dc66699a4f98b9a371e1fb4", hashMap);
    }

    public static void trackMsg1ecd(MiniApp miniApp, String msg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("msg", msg);
        trackEventWithParams(miniApp, "1ecd509d76b5fc3f643b5f1e1db482e0", hashMap);
    }

    public static void trackMsg4884(MiniApp miniApp, String msg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("msg", msg);
        trackEventWithParams(miniApp, "4884a2459c6bf434943f53203b904f41", hashMap);
    }

    public static void trackMsgF17a(MiniApp miniApp, String msg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("msg", msg);
        trackEventWithParams(miniApp, "f17a5157d9f968cd3285c441027934e3", hashMap);
    }

    /**
     * Combines module, method and message on one event through the standard MiniApp path.
     */
    public static void trackModuleMethodMsg(MiniApp miniApp, String module, String method, String msg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("module", module);
        hashMap.put("method", method);
        hashMap.put("msg", msg);
        trackEventWithParams(miniApp, "3373e72dc74dc2bce812f23a2a17e373", hashMap);
    }

    public static void trackMsg9edb(MiniApp miniApp, String msg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("msg", msg);
        trackEventWithParams(miniApp, "9edb7becca265cb33247d99333cae620", hashMap);
    }

    public static void trackModuleMethodA892(MiniApp miniApp, String module, String method) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("module", module);
        hashMap.put("method", method);
        trackEventWithParams(miniApp, "a89286cba6300fa1319484750c67ef10", hashMap);
    }

    /**
     * No MiniApp is attached; the code goes under "errorCode" and the text under "message".
     */
    public static void trackErrorAb18(String errorCode, String errorMsg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("errorCode", errorCode);
        hashMap.put("message", errorMsg);
        trackEventWithParams(null, "ab18cac639f073ea8c18b27c40b16ce0", hashMap);
    }

    public static void trackErrorCbad(MiniApp miniApp, String errorMsg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("message", errorMsg);
        trackEventWithParams(miniApp, "cbad88ac7dfce987edfab3847cdf98ec", hashMap);
    }

    /**
     * Same two keys as trackErrorAb18, but with MiniApp base params.
     */
    public static void trackErrorWithCode(MiniApp miniApp, String eCode, String msg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("errorCode", eCode);
        hashMap.put("message", msg);
        trackEventWithParams(miniApp, "2040a8820454fa86e1a95e4a61085472", hashMap);
    }

    /**
     * Same shape as trackErrorAb18 under a different event id.
     */
    public static void trackErrorCode(String errorCode, String errorMsg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("errorCode", errorCode);
        hashMap.put("message", errorMsg);
        trackEventWithParams(null, "a0ac8689754cf50b3b2b653c1db12eb9", hashMap);
    }

    /**
     * Records only nullness flags, and the keys contain spaces. When no reference is passed,
     * "weakActivity is null" is set; otherwise "weakActivity.get is null" shows whether the
     * referent is gone. Exactly one of the two is present.
     */
    public static void trackActivityState(MiniApp miniApp, WeakReference weakReference) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("miniApp is null", miniApp == null);
        if (weakReference == null) {
            hashMap.put("weakActivity is null", true);
        } else {
            hashMap.put("weakActivity.get is null", weakReference.get() == null);
        }
        trackEventWithParams(miniApp, "256f63767f3ee9d3955ce52d6499ace8", hashMap);
    }

    /**
     * The two MemoryUtil deltas are read when this is called: the start delta goes under
     * "appMemory" and the end delta under "miniAppMemory".
     */
    public static void trackMemoryUsage(MiniApp miniApp) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("appMemory", MemoryUtil.getStartMemoryDelta());
        hashMap.put("miniAppMemory", MemoryUtil.getEndMemoryDelta());
        trackEventWithParams(miniApp, "89e37c5119cdb8ffeb04f673750a9118", hashMap);
    }

    /**
     * Like trackModuleCallF1dd, this calls GZLWrapper directly, so it gets no base params and no
     * debug-tool filtering.
     */
    public static void trackModuleCallB01f(MiniApp miniApp, String moduleName, String apiName) {
        Map<String, Object> map = new HashMap<>();
        if (miniApp != null) {
            map.put("contextId", miniApp.getMiniAppId());
        }
        map.put("module", moduleName);
        map.put("methodName", apiName);
        GZLWrapper.INSTANCE.event("b01f7760f470e9d1c53c4b16920ddb0a", map);
    }

    public static void trackEventD2fd() {
        trackEventAsync(null, "d2fd85f1e16307df525173e8d80007a8");
    }

    /**
     * Same null and pre-download filter as trackEvent7e22.
     */
    public static void trackEventBb46(MiniApp miniApp) {
        if (miniApp != null) {
            if (!miniApp.isPreDownload()) {
                trackEventAsync(miniApp, "bb468f3310924951fdae11dcfd3d2b17");
            }
        }
    }

    /**
     * Same null and pre-download filter as trackEvent7e22.
     */
    public static void trackEvent5b33(MiniApp miniApp) {
        if (miniApp != null) {
            if (!miniApp.isPreDownload()) {
                trackEventAsync(miniApp, "5b33eed84f10840a62a89efd14505b12");
            }
        }
    }

    /**
     * Same null and pre-download filter as trackEvent7e22.
     */
    public static void trackEvent5fb7(MiniApp miniApp) {
        if (miniApp != null) {
            if (!miniApp.isPreDownload()) {
                trackEventAsync(miniApp, "5fb78955b668919560ea78f88eeb8998");
            }
        }
    }

    public static void trackEvent4bca(@Nullable MiniApp miniApp) {
        trackEventAsync(miniApp, "4bcaabeb081340929d1cbd532d13f256");
    }

    public static void trackEvent1c62(MiniApp miniApp) {
        trackEventAsync(miniApp, "1c62da8932092a6b6a7615a974554409");
    }

    public static void trackEvent8566(MiniApp miniApp) {
        trackEventAsync(miniApp, "8566c1faef0d5abf85a941e6bb3e7698");
    }

    public static void trackEvent0942(MiniApp miniApp) {
        trackEventAsync(miniApp, "0942de818a0705209aed70cc99564274");
    }

    public static void trackEvent491f(MiniApp miniApp) {
        trackEventAsync(miniApp, "491ff08185cb6a6e52fb156f8f14f375");
    }

    /**
     * Passes null instead of extra params, so only the base MiniAppInfo params are sent.
     */
    public static void trackInfoEvent06a8(MiniAppInfo miniAppInfo) {
        Map<String, Object> hashMap = new HashMap<>(4);
        trackInfoEventWithParams("06a8b0a326e611df777b20dff13d99b4", miniAppInfo, null);
    }

    /**
     * Passes an empty map, which gives the same payload as passing null: just the base MiniAppInfo
     * params.
     */
    public static void trackInfoEvent70d8(MiniAppInfo miniAppInfo) {
        Map<String, Object> hashMap = new HashMap<>(4);
        trackInfoEventWithParams("70d86f69d83443a09f327fb5bb7b72aa", miniAppInfo, hashMap);
    }

    /**
     * Adds "pagePath" over the MiniAppInfo base params.
     */
    public static void trackInfoPage36(MiniAppInfo miniAppInfo, String pagePath) {
        Map<String, Object> hashMap = new HashMap<>(4);
        hashMap.put("pagePath", pagePath);
        trackInfoEventWithParams("36315833a72d7601504b748b7373c309", miniAppInfo, hashMap);
    }

    /**
     * Every path except the two direct module-call helpers ends here; for async events this runs
     * on the IO thread, and a null appId is passed to isChecked as is.
     */
    private static void reportEvent(String appId, String key, Map<String, Object> params) {
        // events of mini apps checked in the debug tool are not reported
        if (GZLDebugUtil.INSTANCE.isChecked(appId)) {
            return;
        }
        GZLWrapper.INSTANCE.event(key, params);
    }
}
