/*
 * Checks, downloads and runs mini-app and widget packages. A launch first looks for cached info
 * with checkLocalAppPackage or checkLocalWidgetPackage, which return 0 to download, 1 for a
 * version mismatch and 2 for cache use. If needed, requestMiniAppInfo asks the server for package
 * info, and downloadAppPackage or downloadWidgetPackage fetch the package and persist the info.
 * openMiniApp then loads kit.js followed by the scripts listed in app-service.json. Async variants
 * do network and file work on an IO thread and hand results to callbacks on the main thread
 * through postCallback. Cache hits also start a background update check that either re-downloads
 * or just re-saves the info.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader;
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLMiniAppLaunchStepEvent;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n;
import com.zenlanex.smart.gzlminiapp.core.kit.GZLKitJSCache;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLinkUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil;
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;
import com.calverex.android.eventbus.ThingLiveBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GZLMiniAppPackage {

    /**
     * A null callback drops the result without error. The callback runs on the main thread, so
     * callers working on IO threads can pass results straight to UI code.
     */
    final void postCallback(final IGZLResultCallback<GZLCheckResult> callback, GZLCheckResult result) {
        if (callback == null) {
            return;
        }
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.callback(result);
            }
        });
    }

    /**
     * Prefers the app's own framework info and otherwise falls back to the current framework,
     * caching it on the app so later calls reuse it. Returns an empty string when neither exists,
     * and the request is still sent with that empty version.
     */
    private String resolveJssdkVersion(MiniApp miniApp) {
        MiniAppFrameworkInfo frameworkInfo = miniApp.getFrameworkInfo();
        if (frameworkInfo == null) {
            frameworkInfo = GZLFrameworkManager.getCurrentFramework();
            if (frameworkInfo != null) {
                miniApp.setFrameworkInfo(frameworkInfo);
            }
        }
        return frameworkInfo != null ? frameworkInfo.getJssdkVersion() : "";
    }

    /**
     * Reads app-service.json from the app's sandbox directory and parses it with fastjson. It
     * drops the first script whose path contains framework/service.js, then joins the remaining
     * files, each followed by a newline. For example, [a.js, framework/service.js, b.js] yields
     * the text of a.js, a newline, the text of b.js and a newline. Returns null when the config or
     * its script list is missing or empty.
     */
    final String readServiceScripts(MiniApp miniApp) {
        String sandboxPath = getSandboxPath(miniApp.getMiniAppInfo()) + File.separator;
        String jsonStr = GZLFileUtils.readFileToString(sandboxPath + "app-service.json");
        GZLServiceConfig config = JSON.parseObject(jsonStr, GZLServiceConfig.class);
        List<String> scriptPaths = config != null ? config.getScripts() : null;
        if (scriptPaths != null && !scriptPaths.isEmpty()) {
            // -1 means no framework entry was found. Only the first match is removed.
            int removeIndex = -1;
            for (int i = 0; i < scriptPaths.size(); i++) {
                if (scriptPaths.get(i).contains("framework/service.js")) {
                    removeIndex = i;
                    break;
                }
            }
            if (removeIndex >= 0) {
                scriptPaths.remove(removeIndex);
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (String path : scriptPaths) {
                stringBuilder.append(GZLFileUtils.readFileToString(sandboxPath + path));
                stringBuilder.append("\n");
            }
            return stringBuilder.toString();
        }
        return null;
    }

    /**
     * The directory depends on the program id, the version level and the check-version directory
     * name. A null info gives null rather than a path.
     */
    public static String getSandboxPath(MiniAppInfo miniAppInfo) {
        if (miniAppInfo != null) {
            int type = GZLMiniAppUtil.getVersionLevel(miniAppInfo);
            String dirName = getSandboxDirName(miniAppInfo);
            return GZLSandboxMiniApp.getInstance().getVersionDirPathForType(miniAppInfo.getMiniProgramId(), type, dirName);
        } else {
            return null;
        }
    }

    /**
     * A null info gives an empty name, which never equals a real directory name in
     * cleanOldPackages.
     */
    private static String getSandboxDirName(MiniAppInfo miniAppInfo) {
        return miniAppInfo == null ? "" : GZLSandboxMiniApp.getCheckVersionDirName(miniAppInfo);
    }

    /**
     * Collects the directory names used by every open mini-app instance with this id.
     * cleanOldPackages keeps these so it does not delete packages still in use. An empty id or an
     * empty manager list gives an empty list.
     */
    private List<String> getOtherSandboxPaths(String miniAppId) {
        List<String> paths = new ArrayList<>();
        List<MiniApp> miniAppList = GZLMiniAppManager.getInstance().getMiniAppList();
        if (miniAppList == null || miniAppList.isEmpty()) {
            return paths;
        }
        for (MiniApp miniApp : miniAppList) {
            if (miniApp == null) {
                continue;
            }
            if (!TextUtils.isEmpty(miniAppId) && TextUtils.equals(miniAppId, miniApp.getMiniAppId())) {
                String dirName = getSandboxDirName(miniApp.getMiniAppInfo());
                paths.add(dirName);
            }
        }
        return paths;
    }

    // --------------------   App Begin ---------------------

    /**
     * 服务端检查小程序是否可运行, 并不根据本地信息做判断
     *
     * @param miniAppInfo 预览使用
     */
    private void requestAndDownloadApp(MiniAppInfo miniAppInfo, MiniApp miniApp, @Nullable String specialMiniAppId, boolean deleteOldPackage, IGZLResultCallback callback) {
        // Stays null on the preview path and after a successful request. A non-null value at the
        // end means the request failed, and that failure becomes the callback payload.
        GZLCheckResult<MiniAppInfo> result;
        if (miniAppInfo != null) {
            int type = GZLMiniAppUtil.getVersionLevel(miniAppInfo);
            // The supplied preview info is downloaded as is, after its stored preview version for
            // this level is cleared.
            MiniAppPreviewUtil.INSTANCE.clearAppVersion(miniAppInfo.getMiniProgramId(), type);
            result = null;
        } else {
            TrackUtil.trackZipDownloadStartTime(miniApp);
            String jssdkVersion = resolveJssdkVersion(miniApp);
            result = requestMiniAppInfo(miniApp.getMiniAppInfo(), miniApp.getMiniAppId(), jssdkVersion, specialMiniAppId);
            miniAppInfo = result.data;
            if (result.isSuccess) {
                if (deleteOldPackage) {
                    // The level comes from the new server info, so files for that level are
                    // deleted before the new package arrives.
                    int versionLevel = GZLMiniAppUtil.getVersionLevel(miniAppInfo);
                    GZLMiniAppUtil.deleteMiniAppFiles(miniApp.getMiniAppId(), versionLevel);
                }
                // 请求失败时保留 result 作为回调结果
                result = null;
            }
        }

        // 第二步: 下载小程序包
        int downloadResult = 10004;
        if (miniAppInfo != null) {
            GZLLog.info("launch step", "----request miniAppInfo OK----");
            // nextEffect false lets the download close the launch total-time tracking.
            downloadResult = downloadAppPackage(miniApp, miniAppInfo, false);
            GZLLog.info("launch step", "----download app package: " + downloadResult);

            // A successful download starts the app right away with the fresh info, marked as not
            // started from cache.
            if (downloadResult == 90909090) {
                miniApp.setStartedByCache(false);
                miniApp.startApp(miniAppInfo, null);
            }
        } else {
            GZLLog.info("launch step", "----request miniAppInfo fail----");
            // If the request succeeded but returned no info, result was already nulled, so the
            // tracker gets "-1" and a fixed message.
            TrackUtil.trackErrorWithCode(miniApp, result != null ? result.errorCode : "-1", result != null ? result.errorMessage : "mini app info fail");
        }
        // Example: a request that succeeds but whose download returns 10004 posts (false,
        // "10004"). Missing info with no kept result also posts (false, "10004"), because
        // downloadResult keeps its default.
        postCallback(callback, result == null ? new GZLCheckResult<>(downloadResult == 90909090, String.valueOf(downloadResult), null) : result);
    }

    /**
     * Widget counterpart of requestAndDownloadApp. Without supplied info, it fetches info using
     * the delegate's framework and caches any fallback on the delegate. It then downloads the
     * widget package and, on success, stores the info on the delegate. The callback always carries
     * the download code as both code and message, plus the info. A failed request leaves that code
     * at its default 10004.
     */
    private void requestAndDownloadWidget(MiniAppInfo miniAppInfo, MiniWidgetDelegate miniWidgetDelegate, @Nullable String specialMiniAppId, IGZLResultCallback callback) {
        if (miniAppInfo == null) {
            MiniAppFrameworkInfo frameworkInfo = miniWidgetDelegate.getFrameworkInfo();
            if (frameworkInfo == null) {
                frameworkInfo = GZLFrameworkManager.getCurrentFramework();
                miniWidgetDelegate.setFrameworkInfo(frameworkInfo);
            }
            String jssdkVersion = frameworkInfo != null ? frameworkInfo.getJssdkVersion() : "";
            GZLCheckResult<MiniAppInfo> result = requestMiniAppInfo(null, miniWidgetDelegate.getMiniAppId(), jssdkVersion, specialMiniAppId);
            miniAppInfo = result.data;
            GZLLog.info("launch step", "----request miniAppInfo OK----");
        }

        // 第二步: 下载小程序包
        int downloadResult = 10004;
        if (miniAppInfo != null) {
            downloadResult = downloadWidgetPackage(miniAppInfo, false);
            if (downloadResult == 90909090) {
                miniWidgetDelegate.setMiniAppInfo(miniAppInfo);
            }
            GZLLog.info("launch step", "----download widget package: " + downloadResult);
        }
        postCallback(callback, new GZLCheckResult<>(downloadResult == 90909090, String.valueOf(downloadResult), String.valueOf(downloadResult), miniAppInfo));
    }

    /**
     * Runs on the main thread 1000 ms after openMiniApp reaches its end, and clears the manager's
     * preloaded state.
     */
    @SuppressLint("all")
    private void scheduleCacheCleanup() {
        ThreadPoolManager.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                GZLMiniAppManager.getInstance().clearPreload();
            }
        }, 1000L);
    }

    /**
     * 请求小程序信息并下载小程序源码包
     *
     * @param previewMiniAppInfo 预览使用
     */
    @WorkerThread
    public GZLCheckResult<MiniAppInfo> checkAndDownloadApp(MiniApp miniApp, MiniAppInfo previewMiniAppInfo, @Nullable String specificMiniAppVersion, boolean isDeletePac) {
        // A null app is tracked and gets a plain failure result.
        if (miniApp == null) {
            TrackUtil.trackEventF9ba(null);
            return new GZLCheckResult<>(false);
        }

        // Synchronous twin of requestAndDownloadApp. It returns the result instead of posting it,
        // and its success result also carries the info.
        GZLCheckResult<MiniAppInfo> result;
        if (previewMiniAppInfo != null) {
            int type = GZLMiniAppUtil.getVersionLevel(previewMiniAppInfo);
            MiniAppPreviewUtil.INSTANCE.clearAppVersion(previewMiniAppInfo.getMiniProgramId(), type);
            result = null;
        } else {
            TrackUtil.trackZipDownloadStartTime(miniApp);
            String jssdkVersion = resolveJssdkVersion(miniApp);
            result = requestMiniAppInfo(miniApp.getMiniAppInfo(), miniApp.getMiniAppId(), jssdkVersion, specificMiniAppVersion);
            previewMiniAppInfo = result.data;
            if (result.isSuccess) {
                if (isDeletePac) {
                    int versionLevel = GZLMiniAppUtil.getVersionLevel(previewMiniAppInfo);
                    GZLMiniAppUtil.deleteMiniAppFiles(miniApp.getMiniAppId(), versionLevel);
                }
                // 请求失败时保留 result 作为返回结果
                result = null;
            }
        }

        // 第二步: 下载小程序包
        int downloadResult = 10004;
        if (previewMiniAppInfo != null) {
            GZLLog.info("MiniAppCheck", "----request miniAppInfo OK----");
            downloadResult = downloadAppPackage(miniApp, previewMiniAppInfo, false);
            GZLLog.info("MiniAppCheck", "----download app package: " + downloadResult);

            if (downloadResult == 90909090) {
                miniApp.setStartedByCache(false);
                miniApp.startApp(previewMiniAppInfo, null);
            }
        } else {
            GZLLog.info("MiniAppCheck", "----request miniAppInfo fail----");
            TrackUtil.trackErrorWithCode(miniApp, result != null ? result.errorCode : "-1", result != null ? result.errorMessage : "mini app info fail");
        }
        // A kept request failure is returned unchanged. Otherwise the download code decides
        // success, and the info used for the download is attached.
        return result == null ? new GZLCheckResult<>(downloadResult == 90909090, String.valueOf(downloadResult), null, previewMiniAppInfo) : result;
    }

    /**
     * On an IO thread, this removes stale package directories and re-requests the info. If the
     * server's random number is non-empty and differs from the cached one, it downloads the new
     * package. Otherwise it only saves the new info. Example: cached "a1" and new "b2" trigger a
     * download, while a new empty value only saves.
     */
    public void checkAppUpdateAsync(final MiniApp miniApp, final MiniAppInfo miniAppInfo) {
        if (miniAppInfo == null) {
            return;
        }
        //有缓存, 异步判断是否有更新
        ThreadPoolManager.executeIo(new Runnable() {
            @Override
            public void run() {
                cleanOldPackages(miniAppInfo);
                String jssdkVersion = resolveJssdkVersion(miniApp);
                // Passing the app's current info makes requestMiniAppInfo copy the fresh auth
                // control onto it.
                MiniAppInfo newInfo = requestMiniAppInfo(miniApp.getMiniAppInfo(), miniApp.getMiniAppId(), jssdkVersion, null).data;
                if (newInfo != null) {
                    String oldRandom = miniAppInfo.getCheckInfoVO().getRandomNumber();
                    String newRandom = newInfo.getCheckInfoVO().getRandomNumber();
                    // 判断是否需要更新
                    if (!TextUtils.isEmpty(newRandom) && !TextUtils.equals(oldRandom, newRandom)) {
                        //需要更新, 立即下载
                        downloadAppPackage(miniApp, newInfo, true);
                    } else {
                        GZLStorageManager.saveMiniAppInfo(newInfo);
                    }
                }
            }
        });
    }

    /**
     * Lists the type directory for this program id and version level. It deletes every child
     * except the current version directory, directories used by open instances and "Temp". A null
     * listing stops without deleting anything.
     */
    public void cleanOldPackages(MiniAppInfo miniAppInfo) {
        if (miniAppInfo == null) {
            return;
        }
        String miniAppId = miniAppInfo.getMiniProgramId();
        int level = GZLMiniAppUtil.getVersionLevel(miniAppInfo);
        String typeDirPath = GZLSandboxMiniApp.getInstance().getAppTypeDirPath(miniAppId, level);
        File typeDir = new File(typeDirPath);
        if (typeDir.exists() && typeDir.isDirectory()) {
            File[] files = typeDir.listFiles();
            if (files == null) {
                return;
            }
            String currentDir = getSandboxDirName(miniAppInfo);
            List<String> otherPaths = getOtherSandboxPaths(miniAppInfo.getMiniProgramId());
            for (File file : files) {
                String name = file.getName();
                // 存在旧版本源码包, 则删除
                if (file.exists() && !name.equals(currentDir) && !otherPaths.contains(name) && !name.equals("Temp")) {
                    GZLFileUtils.deleteRecursively(file);
                }
            }
        }
    }

    /**
     * Same update check as checkAppUpdateAsync, but for widgets: it does not clean old
     * directories, and it downloads through downloadWidgetPackage.
     */
    public void checkWidgetUpdateAsync(final MiniWidgetDelegate miniWidgetDelegate, final MiniAppInfo miniAppInfo) {
        if (miniAppInfo == null) {
            return;
        }
        //有缓存, 异步判断是否有更新
        ThreadPoolManager.executeIo(new Runnable() {
            @Override
            public void run() {
                MiniAppFrameworkInfo frameworkInfo = miniWidgetDelegate.getFrameworkInfo();
                if (frameworkInfo == null) {
                    frameworkInfo = GZLFrameworkManager.getCurrentFramework();
                    miniWidgetDelegate.setFrameworkInfo(frameworkInfo);
                }
                String jssdkVersion = frameworkInfo != null ? frameworkInfo.getJssdkVersion() : "";
                MiniAppInfo newInfo = requestMiniAppInfo(miniWidgetDelegate.getMiniAppInfo(), miniWidgetDelegate.getMiniAppId(), jssdkVersion, null).data;
                if (newInfo != null) {
                    String oldRandom = miniAppInfo.getCheckInfoVO().getRandomNumber();
                    String newRandom = newInfo.getCheckInfoVO().getRandomNumber();
                    // 判断是否需要更新
                    if (!TextUtils.isEmpty(newRandom) && !TextUtils.equals(oldRandom, newRandom)) {
                        //需要更新, 立即下载
                        downloadWidgetPackage(newInfo, true);
                    } else {
                        GZLStorageManager.saveMiniAppInfo(newInfo);
                    }
                }
            }
        });
    }

    /**
     * 下载小程序源码包
     */
    public int downloadAppPackage(MiniApp miniApp, MiniAppInfo miniAppInfo, @NonNull boolean nextEffect) {
        // Any exception from the downloader becomes 10004, and its text is kept in errorMsg for
        // failure tracking.
        TrackUtil.trackStartDownloadTimeEnd();
        int downloadResult;
        String errorMsg = "";
        try {
            downloadResult = GZLMiniAppDownloader.downloadMiniApp(miniApp, miniAppInfo);
        } catch (Exception e) {
            downloadResult = 10004;
            errorMsg = e.toString();
        }
        if (downloadResult == 90909090) {
            TrackUtil.trackFullPackageDownload(miniApp);
            int versionLevel = GZLMiniAppUtil.getVersionLevel(miniAppInfo);
            // Pre-downloads and level 0 are saved to the main storage, and levels 1 and 2 to
            // preview storage. Other levels are not saved. Example: level 2 without pre-download
            // goes to preview storage.
            if (miniApp.isPreDownload() || versionLevel == 0) {
                GZLStorageManager.saveMiniAppInfo(miniAppInfo);
            } else if (versionLevel == 1 || versionLevel == 2) {
                MiniAppPreviewUtil.INSTANCE.saveMiniAppInfo(miniAppInfo);
            }
            // Background updates pass true so they do not end the launch total-time measurement.
            if (!nextEffect) {
                TrackUtil.trackTotalTimeEnd(miniApp);
            }
        } else {
            if (miniAppInfo != null) {
                // On failure, the language file for this program and the current language is
                // removed. The package URL and error text are reported as the stop step.
                GZLMiniAppI18n.INSTANCE.deleteLangFile(com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType.MINIAPP, miniAppInfo.getMiniProgramId(), GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getContext()));
            }
            Map<String, String> params = new HashMap<>();
            if (miniAppInfo != null) {
                params.put("url", miniAppInfo.getCodeDownloadUrl());
            }
            params.put("errorMsg", errorMsg);
            MiniAppLinkUtil.getSharedInstance().trackWithParams(miniApp, MiniAppLinkUtil.StopStep.MINIAPP_PACKAGE, params);
        }
        // Runs after both success and failure.
        TrackUtil.trackStartDownloadTime(miniApp);
        return downloadResult;
    }

    /**
     * A null app is only tracked, and the callback is never called. Otherwise
     * requestAndDownloadApp runs on an IO thread and posts its result on the main thread.
     */
    public void checkAppAsync(MiniApp miniApp, MiniAppInfo previewMiniAppInfo, @Nullable String specificMiniAppVersion, boolean isDeletePac, IGZLResultCallback<GZLCheckResult> callback) {
        if (miniApp == null) {
            TrackUtil.trackEventF9ba(null);
            return;
        }

        ThreadPoolManager.executeIo(() ->
                requestAndDownloadApp(previewMiniAppInfo, miniApp, specificMiniAppVersion, isDeletePac, callback)
        );
    }

    /**
     * 下载小组件源码包
     */
    public int downloadWidgetPackage(MiniAppInfo miniAppInfo, @NonNull boolean nextEffect) {
        // Unlike downloadAppPackage, there is no pre-download branch and no failure tracking. Only
        // level 0 goes to main storage, and levels 1 and 2 go to preview storage.
        TrackUtil.trackStartDownloadTimeEnd();
        int downloadResult;
        try {
            downloadResult = GZLMiniAppDownloader.downloadWidget(miniAppInfo);
        } catch (Exception e) {
            e.toString();
            downloadResult = 10004;
        }
        if (downloadResult == 90909090) {
            int versionLevel = GZLMiniAppUtil.getVersionLevel(miniAppInfo);
            if (versionLevel == 0) {
                GZLStorageManager.saveMiniAppInfo(miniAppInfo);
            } else if (versionLevel == 1 || versionLevel == 2) {
                MiniAppPreviewUtil.INSTANCE.saveMiniAppInfo(miniAppInfo);
            }
        }
        return downloadResult;
    }

    /**
     * The widget is passed on without a null check, and requestAndDownloadWidget runs on an IO
     * thread.
     */
    public void checkWidgetAsync(MiniWidgetDelegate miniWidget, MiniAppInfo previewMiniAppInfo, IGZLResultCallback<GZLCheckResult> callback, String specialMiniAppVersion) {
        ThreadPoolManager.executeIo(() ->
                requestAndDownloadWidget(previewMiniAppInfo, miniWidget, specialMiniAppVersion, callback)
        );
    }

    /**
     * app launch step1:
     * 本地查找源码及源码信息
     *
     * @return 0: 需要下载, 1: 本地版本不匹配, 2: 使用本地缓存
     */
    public int checkLocalAppPackage(MiniApp miniApp, @Nullable String specificMiniAppVersion) {
        // A null app is tracked and reported as needing a download.
        if (miniApp == null) {
            TrackUtil.trackEventF9ba(miniApp);
            return 0;
        }
        MiniAppInfo miniAppInfo = GZLStorageManager.getMiniAppInfo(miniApp.getMiniAppId());
        if (miniAppInfo == null || miniAppInfo.isRemoved()) {
            return 0;
        }
        // Example: a requested "1.2.0" with a stored "1.1.0" returns 1. With no requested version,
        // any stored version matches.
        if (!isVersionMatch(miniAppInfo.getVersionCode(), specificMiniAppVersion)) {
            return 1;
        }

        // Cached info alone is not enough; some stored config must also exist, or the app is
        // downloaded again.
        if (GZLMiniAppConfigManager.hasAnyConfig(miniAppInfo)) {
            // 有缓存信息, 直接可用
            miniApp.startApp(miniAppInfo, null);
            miniApp.setStartedByCache(true);
            TrackUtil.trackTotalTimeEnd(miniApp);

            // 异步判断源码是否需要更新
            if (TextUtils.isEmpty(specificMiniAppVersion)) {
                checkAppUpdateAsync(miniApp, miniAppInfo);
            }

            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Same decision steps as checkLocalAppPackage, but a usable cache only attaches the info to
     * the widget and does not start anything.
     */
    public int checkLocalWidgetPackage(MiniWidgetDelegate miniWidget, @Nullable String specificMiniAppVersion) {
        if (miniWidget == null) {
            return 0;
        }
        MiniAppInfo miniAppInfo = GZLStorageManager.getMiniAppInfo(miniWidget.getMiniAppId());
        if (miniAppInfo == null || miniAppInfo.isRemoved()) {
            return 0;
        }
        if (!isVersionMatch(miniAppInfo.getVersionCode(), specificMiniAppVersion)) {
            return 1;
        }

        // 有缓存信息, 直接可用
        if (GZLMiniAppConfigManager.hasWidgetConfig(miniAppInfo)) {
            miniWidget.setMiniAppInfo(miniAppInfo);

            // 异步判断源码是否需要更新
            if (TextUtils.isEmpty(specificMiniAppVersion)) {
                checkWidgetUpdateAsync(miniWidget, miniAppInfo);
            }
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * An empty target matches any local version. Otherwise it needs exact string equality, so
     * "1.0" does not match "1.0.0".
     */
    public boolean isVersionMatch(String localVersion, String destVersion) {
        return TextUtils.isEmpty(destVersion) || TextUtils.equals(localVersion, destVersion);
    }

    /**
     * app launch step2:
     * 使用本地 MINI_APP 基础库版本作为请求参数, 请求服务端获取小程序所需信息 {@link MiniAppInfo}
     *
     * @param curMiniAppInfo 不为空时只更新其鉴权信息
     */
    public GZLCheckResult<MiniAppInfo> requestMiniAppInfo(@Nullable MiniAppInfo curMiniAppInfo, String miniAppId, String jsSdkVersion,
                                                          @Nullable String specificMiniAppVersion) {
        // Three outcomes are possible. A business success returns (true, info), and the info may
        // be null. A business failure returns false with the server message. A missing wrapper or
        // response returns false with code "10010".
        GZLAtopRequest request = new GZLAtopRequest();
        BusinessResultWrapper<MiniAppInfo> wrapper = request.getMiniAppInfo(miniAppId, jsSdkVersion, specificMiniAppVersion);
        if (wrapper != null) {
            BusinessResponseWrapper bizResponse = wrapper.getBizResponse();
            if (bizResponse != null) {
                if (bizResponse.isSuccess()) {
                    MiniAppInfo miniAppInfo = wrapper.getBizResult();
                    // 只暂存鉴权信息
                    if (curMiniAppInfo != null && miniAppInfo != null) {
                        curMiniAppInfo.setAuthControlVO(miniAppInfo.getAuthControlVO());
                    }
                    return new GZLCheckResult<>(true, miniAppInfo);
                } else {
                    GZLLog.error("launch step", "----requestMiniAppInfo errorCode: "
                            + bizResponse.getErrorCode() + ":" + bizResponse.getErrorMsg());
                    // This error marks the stored info as removed, so the next
                    // checkLocalAppPackage or checkLocalWidgetPackage returns 0 and downloads
                    // again.
                    if ("MINIPROGRAM_VERSION_NOT_SUPPORT".equals(bizResponse.getErrorCode())) {
                        MiniAppInfo miniAppInfo = GZLStorageManager.getMiniAppInfo(miniAppId);
                        if (miniAppInfo != null) {
                            miniAppInfo.setRemoved(true);
                            GZLStorageManager.saveMiniAppInfo(miniAppInfo);
                        }
                    }
                    return new GZLCheckResult<>(false, null, bizResponse.getErrorMsg());
                }
            }
        }
        return new GZLCheckResult<>(false, String.valueOf(10010), null);
    }
    // --------------------   App End --------------------

    // -------------- Run MiniApp Begin ----------------------

    /**
     * launch step 4:
     * 依次加载脚本并执行
     */
    public void openMiniApp(final MiniApp miniApp, final IGZLResultCallback<GZLCheckResult> callback) {
        // Without the global config, the launch stops here with no callback.
        if (MiniAppConfig.getInstance() == null) {
            GZLLog.error("openMiniAppActivity error", "MiniAppConfig.config==null");
            return;
        }
        // 关闭入口检查loading时退出流程
        GZLEntranceCheckInstant instant = GZLEntranceCheckInstant.INSTANCE;
        // If the entrance-check loading was closed, the app is closed and the flag reset so the
        // next launch can proceed. No callback is posted.
        if (instant.getCheck() != null && instant.getCheck().isLoadingClosed()) {
            if (miniApp != null) {
                GZLMiniAppManager.getInstance().closeMiniApp(miniApp.getMiniAppId(), miniApp.getExtraId());
            }
            instant.getCheck().setLoadingClosed(false);
            GZLLog.error("launch step", "---isLoadingClosed- ----");
            return;
        }

        // 第一步: 调起外部native容器, 交给容器处理了
        if (miniApp == null) {
            // A null app posts code 10011 as a failure.
            TrackUtil.trackEventF9ba(null);
            GZLLog.info("launch step", "----runMiniApp miniApp null----");
            postCallback(callback, new GZLCheckResult<>(false, String.valueOf(10011), null));
            return;

        } else if (miniApp.getMiniAppType() == 0) {
            // Type 0 apps are handed to a native activity, in full screen except in pad mode. If
            // the activity fails to open, execution falls through to the debug and script steps.
            miniApp.setFullScreen(!GZLPadUtil.isPadMode());

            String path = miniApp.getLaunchBundle().getString("path");

            boolean success = NavigatorDelegate.openMiniAppActivity(miniApp.getMiniAppId(), miniApp.getExtraId(), path);
            if (success) {
                StartStepTrack.INSTANCE.trackAppServiceJsLoadSuccess(miniApp);
                StartStepTrack.INSTANCE.trackFirstScreenRender(miniApp);
                return;
            }
        }

        // 第二步: 启动调试模式, 后面的流程交给debug做
        if (GZLDebugUtil.INSTANCE.isChecked(miniApp.getMiniAppId())) {
            // In debug mode, only a successful fetch posts success. A failure posts nothing.
            miniApp.fetchResult(new IGZLResultCallback2() {
                @Override
                public void onSuccess(Object result) {
                    postCallback(callback, new GZLCheckResult<>(true));
                }

                @Override
                public void onFail(Object result) {
                }
            });
            return;
        }

        // 第三步: 加载执行 kit
        GZLLog.info("launch step", "start load kit js");

        TrackUtil.trackRnLoadTime(miniApp);

        // The kit script is built lazily from the app config's dependencies when loadScript asks
        // for it.
        miniApp.loadScript(() -> {
            String kitScript = GZLKitJSCache.buildNativeKitsScript(miniApp.getConfig().getDependencies());
            return kitScript;
        }, "kit.js", new IGZLResultCallback2<String>() {
            @Override
            public void onFail(@Nullable String result) {
                String error = "kit.js load error:" + result;
                GZLLog.info("launch step", error);
                ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent.class).getLaunchStepEvent().send(result);
                // A kit.js failure posts code 10017, and an app-service failure at 620 posts
                // 10012. Both also send the raw failure text on the launch-step event bus.
                postCallback(callback, new GZLCheckResult<>(false, String.valueOf(10017), null));
                TrackUtil.trackMsg1ecd(miniApp, error);
            }

            @Override
            public void onSuccess(@Nullable String result) {
                GZLLog.info("launch step", "kit.js load success");

                TrackUtil.trackAppServiceJsTimeEnd();

                // 第四步: 加载执行 app-service.json
                String sandboxPath = getSandboxPath(miniApp.getMiniAppInfo()) + File.separator;
                GZLLog.info("launch step", "start load app-service.json");
                // The service scripts run only after kit.js succeeded. Their source is read lazily
                // by readServiceScripts, and the app-service.json path serves as the script name.
                miniApp.runScript(sandboxPath + "app-service.json", () -> readServiceScripts(miniApp), new IGZLResultCallback2<String>() {
                    @Override
                    public void onFail(@Nullable String result) {
                        String error = "app-service.json load error:" + result;
                        GZLLog.info("launch step", error);
                        ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent.class).getLaunchStepEvent().send(result);
                        postCallback(callback, new GZLCheckResult<>(false, String.valueOf(10012), null));
                        TrackUtil.trackMsg7ace(miniApp, error);
                    }

                    @Override
                    public void onSuccess(@Nullable String result) {
                        GZLLog.info("launch step", "app-service.json load success");
                        TrackUtil.trackAppServiceJsTime(miniApp);
                        StartStepTrack.INSTANCE.trackAppServiceJsLoadSuccess(miniApp);
                        // Success is posted only after both kit.js and the service scripts loaded.
                        postCallback(callback, new GZLCheckResult<>(true));
                    }
                });
            }
        });

        // Scheduled as soon as loadScript returns, whatever its callbacks later report.
        scheduleCacheCleanup();
    }

    // ------------- Run MiniApp End -------------------
}
