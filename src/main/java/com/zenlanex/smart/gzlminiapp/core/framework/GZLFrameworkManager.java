/*
 * Keeps the mini app JS framework ready on disk and in memory. checkFramework starts a background
 * check that uses the stored framework if its service.js and view.js exist, or otherwise fetches
 * the latest info from the server and downloads it. Either way the result reaches a single pending
 * callback on the main thread. A successful download saves the info, makes it current and moves
 * loadState to 2; a failure moves it to -1. Later server replies are compared by random number to
 * decide between only syncing version status and downloading a new build, and the read helpers
 * cache script text per random number.
 */
package com.zenlanex.smart.gzlminiapp.core.framework;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.booth.GZLBoothManager;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLinkUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GZLFrameworkManager {

    /**
     * The framework in use; null until one is set and again after reset. Its version and random
     * number also name the directory that holds its files.
     */
    private static MiniAppFrameworkInfo currentFrameworkInfo;

    /**
     * Load progress read across threads: 0 before a check or after reset, 1 while a download runs,
     * 2 once a framework is in place, and -1 after a failed fetch or download.
     */
    private static volatile int loadState = 0;

    /**
     * Wrapped service.js text keyed by random number; getWrappedSdkScript keeps at most one entry.
     */
    private static Map<String, String> wrappedSdkCache;
    /**
     * Raw file text keyed by random number, an underscore and the relative path, filled by
     * readFrameworkFile.
     */
    private static Map<String, String> fileContentCache;
    private static Map<String, String> pendingCache;
    /**
     * Wrapped script text keyed by random number followed directly by file name.
     */
    private static Map<String, String> wrappedJsCache;

    /**
     * At most one pending listener. A later checkFramework call replaces an earlier one, and the
     * listener is dropped once a result is delivered.
     */
    private static IGZLResultCallback<GZLCheckResult> checkCallback;

    /**
     * Returns to the unchecked state; isFrameworkComplete calls this whenever a framework's files
     * are missing.
     */
    public static void reset() {
        loadState = 0;
        currentFrameworkInfo = null;
        clearCaches();
    }

    static void restoreLocalFramework() {
        initFramework();
    }

    /**
     * 从本地存储刷新框架信息，并触发最新的框架下载请求
     * */
    public static void refreshFromStorage() {
        // Passes 1 as the entrance type for tracking, where the check path passes 0; does nothing
        // if no info is stored.
        updateFramework(GZLStorageManager.getFrameworkInfo(), 1);
    }

    /**
     * 初始化框架：优先加载本地框架，然后尝试获取最新框架
     * */
    private static void initFramework() {
        MiniAppFrameworkInfo localFrameworkInfo = GZLStorageManager.getFrameworkInfo();
        // When stored info is present but incomplete, isFrameworkComplete has already reset all
        // state before the fetch below.
        if (localFrameworkInfo != null && isFrameworkComplete(localFrameworkInfo)) {
            clearCaches();
            setCurrentFramework(localFrameworkInfo);
            loadState = 2;
            // The caller is told of success before the server request below, so it does not wait
            // on the network; any newer build is downloaded afterwards on this same thread.
            notifyCheckResult(new GZLCheckResult(true));
            // 同步更新最新的框架信息到本地
            updateFramework(localFrameworkInfo, 0);
            return;
        }
        fetchAndDownloadFramework();
    }

    /**
     * 将校验结果分发给回调，回调后清空
     * */
    private static void notifyCheckResult(final GZLCheckResult result) {
        // The callback field is read on the main thread when the runnable runs, not when the
        // result is posted; with no callback set, the result is discarded.
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (checkCallback != null) {
                    checkCallback.callback(result);
                    checkCallback = null;
                }
            }
        });
    }

    /**
     * 获取并下载最新框架，根据情况进行下载逻辑
     * */
    public static void fetchAndDownloadFramework() {
        // Blocks on the network request and the download, so it must run on a worker thread, as it
        // does when reached through checkFramework.
        loadState = 1;
        GZLCheckResult<MiniAppFrameworkInfo> remoteResult = requestFrameworkInfo(0);
        MiniAppFrameworkInfo remoteFrameworkInfo = remoteResult.data;
        GZLCheckResult checkResult;
        if (remoteFrameworkInfo != null) {
            int downloadResultCode = downloadFramework(remoteFrameworkInfo);
            // Only 90909090 from the downloader counts as success, and the same code is used as
            // both the error code and the message of the result.
            loadState = downloadResultCode == 90909090 ? 2 : -1;
            checkResult = new GZLCheckResult(downloadResultCode == 90909090, String.valueOf(
                    downloadResultCode), String.valueOf(downloadResultCode));
        } else {
            loadState = -1;
            // With no remote info, the request's own error is passed on, for example code "10001"
            // with a null message when the server gave no response.
            checkResult = new GZLCheckResult(false, remoteResult.errorCode, remoteResult.errorMessage);
        }
        notifyCheckResult(checkResult);
    }

    /**
     * Runs while a local framework is already in use. An empty remote random number, or one equal
     * to the local one, means the same build: only its version status is synced to open mini apps,
     * and it is saved when it changed. A different random number triggers a full download, which
     * on success makes the new build current. A failed request leaves everything as it was.
     */
    public static void updateFramework(MiniAppFrameworkInfo localFrameworkInfo,int appEnter) {
        if (localFrameworkInfo == null) {
            return;
        }
        //先清理不再使用的旧版本框架目录
        cleanOldFrameworks(localFrameworkInfo);
        GZLCheckResult<MiniAppFrameworkInfo> remoteResult = requestFrameworkInfo(appEnter);
        MiniAppFrameworkInfo remoteFrameworkInfo = remoteResult.data;
        if (remoteFrameworkInfo != null) {
            String randomNumber =  remoteFrameworkInfo.getRandomNumber();
            String currentRandomNumber = localFrameworkInfo.getRandomNumber();
            if (TextUtils.isEmpty(randomNumber) || TextUtils.equals(randomNumber,currentRandomNumber)) {
                //这种情况是为了从服务器侧同步最新框架的版本信息
                syncVersionStatus(remoteFrameworkInfo);
                if (remoteFrameworkInfo.getVersionStatus() != localFrameworkInfo.getVersionStatus()) {
                    GZLStorageManager.saveFrameworkInfo(remoteFrameworkInfo);
                }
            } else {
                // 同步更新最新的框架信息到本地
                downloadFramework(remoteFrameworkInfo);
            }
        }
    }


    // --- 下载与清理 ---
    /**
     * 清空各种缓存，切换框架版本时调用
     */
    public static void clearCaches() {
        if (wrappedSdkCache != null) {
            wrappedSdkCache.clear();
        }
        if (pendingCache != null) {
            pendingCache.clear();
        }
        if (fileContentCache != null) {
            fileContentCache.clear();
        }
    }

    /**
     * 清理旧版本的小程序框架文件，保留当前版本
     *
     * @param currentFrameworkInfo 当前使用的小程序框架信息
     *                             包含版本号等信息，用于确定保留的版本
     */
    public static void cleanOldFrameworks(MiniAppFrameworkInfo currentFrameworkInfo) {
        if (currentFrameworkInfo == null) {
            return;
        }
        String baseDir = GZLSandboxMiniApp.getInstance().getJsSdkDirPath();
        File baseFile = new File(baseDir);
        if (!baseFile.exists() || !baseFile.isDirectory()) {
            return;
        }
        File[] files = baseFile.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        for (File file : files) {
            String fileName = file.getName();
            String keepName = buildVersionDirName(currentFrameworkInfo);
            if (file.isDirectory() && (TextUtils.equals(fileName, keepName) ||
                    TextUtils.equals(fileName, "Temp"))) {
                continue;
            }
            GZLFileUtils.deleteRecursively(file);
        }
    }

    /**
     * 执行框架下载逻辑，包括文件下载和存储
     */
    public static int downloadFramework(@NonNull MiniAppFrameworkInfo model) {
        TrackUtil.trackBaseLibTimeEnd();
        String softPath = getFrameworkDirectory(model);
        String tempPath = GZLSandboxMiniApp.getInstance().getJsSdkDirPath() + File.separator + "Temp";
        String errorMessage = "";
        int downloadResultCode = 10001;
        try {
            downloadResultCode = GZLMiniAppDownloader.download(model, tempPath, softPath);
        } catch (Exception e) {

            errorMessage = e.toString();

        }
        if (downloadResultCode == 90909090) {
            GZLStorageManager.saveFrameworkInfo(model);
            setCurrentFramework(model);
            TrackUtil.trackBaseLibFullDownload();
            TrackUtil.trackBaseLibDownloadTime(model.getJssdkVersion());
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("url", model.getJssdkUrl());
            params.put("errorMsg", errorMessage);
            MiniAppLinkUtil.getSharedInstance().trackWithParams(null, MiniAppLinkUtil.StopStep.BASE_JS_LIB, params);
        }
        return downloadResultCode;
    }

    /**
     * 检查框架，结果通过回调返回
     * */
    public static void checkFramework(final IGZLResultCallback<GZLCheckResult> callback) {
        checkCallback = callback;
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                loadState = 0;
                restoreLocalFramework();
            }
        });
    }

    /**
     * Installs a given framework without asking the server first, then updates loadState and
     * notifies the pending callback the same way the fetch path does.
     */
    public static int installFramework(MiniAppFrameworkInfo model) {
        loadState = 1;
        int downloadResultCode = downloadFramework(model);
        loadState = downloadResultCode == 90909090 ? 2 : -1;
        GZLCheckResult<Object> downloadResult = new GZLCheckResult<>(downloadResultCode == 90909090,
                String.valueOf(downloadResultCode), String.valueOf(downloadResultCode));
        notifyCheckResult(downloadResult);
        return downloadResultCode;
    }

    /**
     * 请求框架信息，并跟踪相关事件
     */
    private static GZLCheckResult<MiniAppFrameworkInfo> requestFrameworkInfo(int appEnter) {
        GZLAtopRequest request = new GZLAtopRequest();
        TrackUtil.trackEntranceType(appEnter);
        BusinessResultWrapper wrapperData = request.getFrameworkInfo(GZLMiniAppVersion.getVersion());
        if (wrapperData != null) {
            BusinessResponseWrapper bizResponse = wrapperData.getBizResponse();
            if (bizResponse != null) {
                if (bizResponse.isSuccess()) {
                    return new GZLCheckResult<>(true, (MiniAppFrameworkInfo) wrapperData.getBizResult());
                } else {
                    TrackUtil.trackErrorAb18(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    return new GZLCheckResult<>(false, null, bizResponse.getErrorMsg());
                }
            }
        }
        TrackUtil.trackErrorAb18("", String.valueOf(10001));
        return new GZLCheckResult<>(false, String.valueOf(10001), null);
    }

    // --- JS/CSS/资源路径与内容 ---
    public static int getLoadState() {
        return loadState;
    }

    @Nullable
    public static String getJssdkVersion() {
        if (currentFrameworkInfo == null) {
            MiniAppFrameworkInfo miniAppFrameworkInfo = GZLStorageManager.getFrameworkInfo();
            return miniAppFrameworkInfo != null ? miniAppFrameworkInfo.getJssdkVersion() : null;
        }
        return currentFrameworkInfo.getJssdkVersion();
    }

    /**
     * 获取当前框架目录路径
     * 返回当前框架所在的目录路径
     *
     * @return 当前框架目录的完整路径字符串
     */
    public static String getCurrentFrameworkDir() {
        // Null while no framework is current.
        return getFrameworkDirectory(getCurrentFramework());
    }

    @Nullable
    private static String buildJsFilePath(MiniAppFrameworkInfo miniAppFrameworkInfo, @NonNull String fileName) {
        if (miniAppFrameworkInfo == null) {
            return null;
        }
        return getFrameworkDirectory(miniAppFrameworkInfo) + File.separator + fileName;
    }

    /**
     * Maps stored status codes as 0 to preview, 1 to gray and 3 to product; 2, any other value, or
     * a null info give UN_KNOW.
     */
    public static FrameworkVersionStatus resolveVersionStatus(MiniAppFrameworkInfo miniAppFrameworkInfo) {
        int status = miniAppFrameworkInfo != null ? miniAppFrameworkInfo.getVersionStatus() : -1;
        switch (status) {
            case 0:
                return FrameworkVersionStatus.PREVIEW;
            case 1:
                return FrameworkVersionStatus.GRAY;
            case 3:
                return FrameworkVersionStatus.PRODUCT;
            default:
                return FrameworkVersionStatus.UN_KNOW;
        }
    }

    @Nullable
    public static String getWrappedJsContent(MiniAppFrameworkInfo miniAppFrameworkInfo,
                                             @NonNull String fileName) {
        if (miniAppFrameworkInfo == null) {
            return null;
        }
        if (wrappedJsCache == null) {
            wrappedJsCache = new HashMap<>(4);
        }
        // There is no separator, so random number abc and file view.js give the key "abcview.js".
        // Including the random number keeps different builds apart.
        String jsKey = miniAppFrameworkInfo.getRandomNumber() + fileName;
        String val = wrappedJsCache.get(jsKey);
        if (TextUtils.isEmpty(val)) {
            String path = buildJsFilePath(miniAppFrameworkInfo, fileName);
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            File file = new File(path);
            if (file.exists()) {
                val = "try {\n" + GZLFileUtils.readFileToString(path) + "\n}\n" +
                        "catch(err) {\n" +
                        "    const errString = JSON.stringify(err, Object.getOwnPropertyNames(err), 2);\n" +
                        "    if (window.gzlJSBridge && window.gzlJSBridge.reportError) {\n" +
                        "       window.gzlJSBridge.reportError('jssdk', err.message, errString);\n" +
                        "    }" +
                        "}";
                wrappedJsCache.put(jsKey, val);
            }
        }
        return wrappedJsCache.get(jsKey);
    }

    /**
     * Updates, in place, the framework info held by each open mini app whose random number matches
     * the remote one, so running apps see the new status.
     */
    private static void syncVersionStatus(MiniAppFrameworkInfo remoteFrameworkInfo) {
        if (remoteFrameworkInfo == null) {
            return;
        }
        Map<String, MiniApp> map = GZLMiniAppManager.getInstance().getMiniAppMap();
        if (map == null) {
            return;
        }
        for (Map.Entry<String, MiniApp> entry : map.entrySet()) {
            final MiniApp miniApp = entry != null ? entry.getValue() : null;
            if (miniApp != null) {
                final MiniAppFrameworkInfo miniAppFrameworkInfo = miniApp.getFrameworkInfo();
                if (miniAppFrameworkInfo != null && TextUtils.equals(miniAppFrameworkInfo.getRandomNumber(), remoteFrameworkInfo.getRandomNumber())) {
                    if (miniAppFrameworkInfo.getVersionStatus() != remoteFrameworkInfo.getVersionStatus()) {
                        miniAppFrameworkInfo.setVersionStatus(remoteFrameworkInfo.getVersionStatus());
                    }
                }
            }
        }
    }


    private static String buildVersionDirName(MiniAppFrameworkInfo info) {
        // Name of a build's directory, version then random number, for example "2.1.0_abc"; empty
        // for null info.
        return info != null ? info.getJssdkVersion() + "_" + info.getRandomNumber() : "";
    }

    public enum FrameworkVersionStatus {
        UN_KNOW,
        PREVIEW,
        GRAY,
        PRODUCT
    }

    public static MiniAppFrameworkInfo getCurrentFramework() {
        return currentFrameworkInfo;
    }

    @Nullable
    public static String getFrameworkDirectory(MiniAppFrameworkInfo miniAppFrameworkInfo) {
        return miniAppFrameworkInfo != null ?
                GZLSandboxMiniApp.getInstance().getVersionDirPath(buildVersionDirName(miniAppFrameworkInfo)) : null;
    }

    /**
     * 获取包装后的SDK脚本内容
     *
     * @param frameworkInfo 小程序框架信息
     * @return 包装后的SDK脚本内容，如果文件不存在或内容为空则返回null
     */
    public static String getWrappedSdkScript(MiniAppFrameworkInfo frameworkInfo) {
        if (frameworkInfo == null) {
            return null;
        }
        if (wrappedSdkCache == null) {
            wrappedSdkCache = new HashMap<>(4);
        }
        String randomNumber = frameworkInfo.getRandomNumber();
        String result = wrappedSdkCache.get(randomNumber);
        if (TextUtils.isEmpty(result)) {
            wrappedSdkCache.clear();
            String serviceJsPath = getServiceJsPath(frameworkInfo);
            if (TextUtils.isEmpty(serviceJsPath)) {
                return null;
            }
            File serviceJs = new File(serviceJsPath);
            if (serviceJs.exists()) {
                try {
                    result = GZLFileUtils.readFileToString(serviceJsPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(result)) {
                result = "try {\n" + result + "\n}\n" +
                        "catch(err) {\n" +
                        "    const errString = JSON.stringify(err, Object.getOwnPropertyNames(err), 2);\n" +
                        "    if (window.gzlJSBridge && window.gzlJSBridge.reportError) {\n" +
                        "       window.gzlJSBridge.reportError('jssdk', err.message, errString);\n" +
                        "    }" +
                        "}";
                wrappedSdkCache.put(randomNumber, result);
            }
        }
        return result;
    }

    public static String readFrameworkFile(MiniAppFrameworkInfo frameworkInfo, String relativePath) {
        if (frameworkInfo == null) {
            return "";
        }
        if (fileContentCache == null) {
            fileContentCache = new HashMap<>();
        }
        // The key uses this info's random number, and the file is read from this info's framework
        // directory. relativePath is appended with no separator, so it must start with one, e.g.
        // ".../2.1.0_abc" + "/app.css". Empty content counts as a miss and is read again.
        String cacheKey = frameworkInfo.getRandomNumber() + "_" + relativePath;
        String cachedContent = fileContentCache.get(cacheKey);
        if (TextUtils.isEmpty(cachedContent)) {
            cachedContent = GZLFileUtils.readFileToString(getFrameworkDirectory(frameworkInfo) + relativePath);
            fileContentCache.put(cacheKey, cachedContent);
        }
        return cachedContent;
    }

    /**
     * 获取服务JS文件的路径
     */
    public static String getServiceJsPath(MiniAppFrameworkInfo info) {
        if (info == null) {
            return null;
        }
        return getFrameworkDirectory(info) + File.separator + "service.js";
    }

    /**
     * A build counts as complete when its directory holds both service.js and view.js. Any other
     * outcome, including null info, calls reset, which clears the current framework, the caches
     * and loadState as a side effect.
     */
    public static boolean isFrameworkComplete(MiniAppFrameworkInfo info) {
        String dir = getFrameworkDirectory(info);
        if (!TextUtils.isEmpty(dir)) {
            if (new File(dir, "service.js").exists() &&
                    new File(dir, "view.js").exists()) {
                return true;
            }
        }
        reset();
        return false;
    }

    /**
     * Also reports the app version to the booth manager on every call, even when the same info is
     * set again.
     */
    public static void setCurrentFramework(MiniAppFrameworkInfo frameworkInfo) {
        currentFrameworkInfo = frameworkInfo;
        GZLBoothManager.reportAppVersion();
    }

    /**
     * Sets the listener directly; checkFramework does the same before it starts its work.
     */
    public static void setCheckCallback(IGZLResultCallback<GZLCheckResult> checkCallback) {
        GZLFrameworkManager.checkCallback = checkCallback;
    }

    public static IGZLResultCallback<GZLCheckResult> getCheckCallback() {
        return checkCallback;
    }

}
