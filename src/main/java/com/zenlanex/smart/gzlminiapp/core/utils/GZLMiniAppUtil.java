/*
 * Static helpers shared across the mini-app container. They clear downloaded packages and the JS
 * SDK sandbox when the container's main version changes, throttle repeated taps, and parse launch
 * URLs and page paths into the keys that page configs and board menus are looked up by. They also
 * measure the screen with pad and orientation handling, classify which mini-app kind an activity
 * hosts, resolve localized strings, and restart or open mini-app pages through the host wrapper. A
 * few cached values are kept in static fields (throttle timestamp, app id, white mark and uid
 * hash), so every caller in the process shares them.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.R;
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.constants.MiniAppType;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartModel;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n;
import com.zenlanex.smart.gzlminiapp.core.more.GZLBasicInfoDialogManager;
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreSettingActivity;
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreSettingHDActivity;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity;
import com.zenlanex.smart.gzlminiapp.core.view.GZLExternalFragment;
import com.zenlanex.smart.gzlminiapp.core.view.GZLInnerFragment;
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.TUNIContext;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.JvmStatic;

public class GZLMiniAppUtil {

    /**
     * Tag for the error-level log lines written by the white-mark and i18n helpers below.
     */
    private static String LOG_TAG = "GZLMiniAppUtil";

    /**
     * Time in milliseconds of the last action that passed the throttle; one value shared by every
     * caller of isIntervalElapsed, so a pass for one action also blocks any other action until the
     * interval runs out.
     */
    private static long lastThrottleTime = 0;

    /**
     * -1 means the app id has not been read from resources yet; getAppId replaces it on the first
     * successful read.
     */
    private static int appId = -1;

    /**
     * Optional override for the white-list mark; when empty, getWhiteMark falls back to the uid
     * hash.
     */
    private static String whiteMark;
    /**
     * Upper-case MD5 of the current uid, computed lazily by getUidMd5 and reset by setWhiteMark.
     */
    private static String uidMd5;


    public static void deleteDownloadedResources(ResourceDownloadType downloadType, String miniAppId, int version) {
        // The sandbox resolves the directory of one downloaded package version; an empty path
        // means there is nothing to delete.
        String pkgVersionDir = GZLSandboxMiniApp.getInstance().getPkgVersionDirPath(downloadType, miniAppId, version);
        if (!TextUtils.isEmpty(pkgVersionDir)) {
            GZLFileUtils.deleteRecursively(pkgVersionDir);
        }
    }

    public static void deleteMiniAppFiles(String miniAppId, int versionType) {
        // Unlike the method above, this removes the whole directory for one version type of the
        // mini-app, which takes in every package version stored under it.
        String rootFile = GZLSandboxMiniApp.getInstance().getAppTypeDirPath(miniAppId, versionType);
        if (!TextUtils.isEmpty(rootFile)) {
            GZLFileUtils.deleteRecursively(rootFile);
        }
    }

    public static void clearCache() {
        // Downloaded resources and stored data are cleared first, then the preview cache.
        GZLMiniAppUtil.clearAllResources();
        MiniAppPreviewUtil.INSTANCE.clearAll();
    }

    @JvmStatic
    public static Application getApplication() {
        return GZLWrapper.INSTANCE.getApplication();
    }



    public static void clearAllResources() {
        // Only the "Resources" folder inside each mini-app folder under the root is deleted, so
        // other folders beside it stay on disk.
        String dirPath = GZLSandboxMiniApp.getInstance().getMiniAppRootDirPath();
        if (!TextUtils.isEmpty(dirPath)) {
            File rootFile = new File(dirPath);
            if (rootFile.exists()) {
                File[] appFolders = rootFile.listFiles();
                // listFiles returns null when the path is not a readable directory, which this
                // check skips.
                if (appFolders != null) {
                    for (File f : appFolders) {
                        if (f != null) {
                            String resPath = f.getAbsolutePath() + File.separator + "Resources";
                            GZLFileUtils.deleteRecursively(resPath);
                        }
                    }
                }
            }
        }
        // Storage is cleared even when the root directory is missing or empty.
        GZLStorageManager.clearAll();
    }

    public static void clearSandbox() {
        // Removes the downloaded JS SDK and its stored framework info together, so the next launch
        // has no stale framework record pointing at deleted files.
        String jsDir = GZLSandboxMiniApp.getInstance().getJsSdkDirPath();
        File file = new File(jsDir);
        if (file.exists()) {
            GZLFileUtils.deleteFileRecursively(file);
        }
        GZLStorageManager.removeFrameworkInfo();
    }

    /**
     * Runs a one-time cleanup per container version: the version last seen is kept in storage, and
     * when it differs from the current one, the sandbox and resources are wiped unless only the
     * last dot-separated part changed. For example, a stored "a.b.c" and current "a.b.d" share
     * main version "a.b", so nothing is deleted and only the new version is saved.
     */
    public static void checkVersionUpgrade() {
        String spDeletedVersion = GZLStorageManager.getDeletedContainer();
        String currentVersion = GZLMiniAppVersion.getVersion();
        if (!TextUtils.equals(spDeletedVersion, currentVersion)) {
            boolean isMainVersionSame = false;
            // An empty stored value, as on the first run, leaves isMainVersionSame false, so
            // everything is cleared.
            if (!TextUtils.isEmpty(spDeletedVersion)) {
                try {
                    // The main version is everything before the last dot; a version with no dot
                    // makes substring throw, which is caught and leaves the flag false, so the
                    // cleanup still runs.
                    String spMainVersion = spDeletedVersion.substring(0, spDeletedVersion.lastIndexOf("."));
                    String currentMainVersion = currentVersion.substring(0, currentVersion.lastIndexOf("."));
                    isMainVersionSame = TextUtils.equals(spMainVersion, currentMainVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!isMainVersionSame) {
                clearSandbox();
                clearAllResources();
            }
            // Saved after the cleanup, so the next call with the same version skips the whole
            // block.
            GZLStorageManager.saveDeletedContainer(currentVersion);
        }
    }


    public static boolean isAndroid7OrBelow() {
        String version = Build.VERSION.RELEASE;

        try {
            if (!TextUtils.isEmpty(version) && version.contains(".")) {
                // Only the part before the first dot is parsed: for release "7.1.2" the major
                // number is 7 and the result is true; for "10.0" it is 10 and the result is false.
                // A non-numeric major part throws, is caught and gives false.
                String[] split = version.split("\\.");
                int big = Integer.parseInt(split[0]);
                if (big <= 7) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 间隔控制点击多次
     */
    public static boolean isIntervalElapsed(int validTime) {
        long now = System.currentTimeMillis();
        if (now - lastThrottleTime > validTime) {
            lastThrottleTime = now;
            return true;
        }
        return false;
    }

    public static boolean shouldAllowAction() {
        // Applies the shared throttle with a fixed 500 ms window.
        return isIntervalElapsed(500);
    }

    /**
     * Cuts the browser token out of a user agent, searching case-insensitively but copying from
     * the original string, so the original casing is kept. For "... Chrome/X.Y Mobile Safari" the
     * result is "Chrome/X.Y", taken up to the first space.
     */
    public static String extractBrowserVersion(String userAgent) {
        if (!TextUtils.isEmpty(userAgent)) {
            String regex = null;

            if (userAgent.toLowerCase().contains("chrome") || userAgent.toLowerCase().contains("chromium")) {
                // "chrome" wins when both names appear; "chromium" is searched only when "chrome"
                // is absent.
                regex = !userAgent.toLowerCase().contains("chrome") ? "chromium" : "chrome";
            }

            if (regex != null) {
                String version = "";
                int index = userAgent.toLowerCase().indexOf(regex);
                // A match at index 0, or no match at all, leaves version empty, and the full user
                // agent is returned unchanged.
                if (index > 0) {
                    version = userAgent.substring(index);
                }
                if (!TextUtils.isEmpty(version)) {
                    if (version.contains(" ")) {
                        String[] split = version.split(" ");
                        version = split[0];
                    }
                    return version;
                }
            }
        }
        return userAgent;
    }

    public static boolean isHostFlagEnabled() {
        return GZLWrapper.INSTANCE.isAppDebug();
    }

    public static boolean shouldInjectDebugScript(MiniApp miniApp) {
        // Debug script injection is on when the JS console flag is set, when the host reports a
        // debug build, or when the mini-app is not a plain release (version level other than 0).
        // miniApp is only dereferenced when the first two checks are false.
        return GZLStorageManager.getConfigKVManager().isDebugJsConsoleEnabled() || isHostFlagEnabled() || GZLMiniAppUtil.getVersionLevel(miniApp.getMiniAppInfo()) != 0;
    }

    @SuppressLint("all")
    public static void showBasicInfoDialog(Context context, MiniApp miniApp, String useAg) {
        // With a null miniApp, every info field passed to the dialog is null; otherwise the JS
        // engine type is passed as its enum ordinal turned into a string.
        GZLBasicInfoDialogManager.create(context)
                .setInfo(miniApp == null ? null : miniApp.getMiniAppInfo()
                        , miniApp == null ? null : miniApp.getFrameworkInfo(), miniApp == null ? null : useAg,
                        miniApp == null ? null : (miniApp.getEngineType().ordinal() + ""))
                .setMiniAppDetails(miniApp)
                .setMiniApp(miniApp)
                .show();
    }

    @SuppressLint("all")
    public static void showBasicInfoDialog(Context context, MiniAppInfo miniAppInfo, MiniAppFrameworkInfo frameworkInfo, String useAg, String jsEngineType) {
        GZLBasicInfoDialogManager.create(context)
                .setInfo(miniAppInfo, frameworkInfo, useAg, jsEngineType)
                .show();
    }
    /**
     * Returns null when no debug script should be injected. The script points window at globalThis
     * in engines that have no window, makes sure window.gzlConstant exists, and sets debugOn from
     * this mini-app's own vConsole setting.
     */
    public static String getDebugScript(MiniApp miniApp) {
        String script = null;
        if (shouldInjectDebugScript(miniApp)) {
            script = "if(typeof window == 'undefined'){\n" +
                    "    window = globalThis;\n" +
                    "}\n" +
                    "if(window.gzlConstant == undefined) {\n" +
                    "    window.gzlConstant = {};\n" +
                    "}\n" +
                    "window.gzlConstant.debugOn = " + GZLStorageManager.getConfigKVManager().isMiniAppVConsoleDebugOn(miniApp.getMiniAppId()) + ";";
        }
        return script;
    }

    public static void openWebPage(Context context, String url) {
        // The URL travels under the "url" key to the host's "thingweb" page route.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        GZLWrapper.INSTANCE.openPageWithArgs(context, "thingweb", bundle);
    }

    @SuppressLint("all")
    public static void restartMiniApp(MiniApp miniApp) {
        if (miniApp == null) {
            return;
        }
        final String miniAppId = miniApp.getMiniAppId();
        final String extraId = miniApp.getExtraId();
        // Type 1 is restarted by closing its page stack and posting an event with the ids; whoever
        // listens for MiniAppExternalRestartEvent reopens it.
        if (miniApp.getMiniAppType() == 1) {
            MiniAppStackUtil.getInstance(miniAppId, extraId).dismiss();
            ThingLiveBus.of(MiniAppExternalRestartEvent.class).getMiniAppExternalRestartData().send(new MiniAppExternalRestartModel(miniAppId, extraId));
        } else {
            // Other types are reopened from the activity that first launched them, so that
            // activity must still be alive; if it is gone, the restart is dropped after logging.
            final Bundle launchBundle = miniApp.getLaunchBundle();
            final Activity entranceActivity = miniApp.getActivity();
            if (entranceActivity == null || entranceActivity.isDestroyed()) {
                GZLLog.error("launch step", "------ restart miniApp fail, because of entrance activity is not running---" + entranceActivity);
                return;
            }

            // The stack is dismissed first, and the relaunch waits 300 ms on the main thread
            // before it runs.
            MiniAppStackUtil.getInstance(miniAppId, extraId).dismiss();
            ThreadPoolManager.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    // The route saved in the launch bundle is used, or "miniApp" when none was
                    // stored.
                    String routeName = launchBundle.getString("routeName", "");
                    if (TextUtils.isEmpty(routeName)) {
                        routeName = "miniApp";
                    }
                    // The same launch bundle object is changed in place: it gets the restart flag
                    // and loses "routeName", so the route name is not passed on to the reopened
                    // page.
                    launchBundle.putBoolean("restartMiniApp", true);
                    launchBundle.remove("routeName");
                    GZLWrapper.INSTANCE.openPageWithArgs(entranceActivity, routeName, launchBundle);
                }
            }, 300L);
        }
    }

    public static void parseSchemeUrl(final String url, Bundle bundle) {
        if (!TextUtils.isEmpty(url)) {
            String uriString = url;
            if (!uriString.startsWith("godzilla://")) {
                uriString = "godzilla://" + url;
            }
            Uri uri = Uri.parse(uriString);
            if (uri != null) {
                String miniAppId = uri.getHost();
                bundle.putString("miniAppId", miniAppId);
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)){
                    if (path.startsWith("/")){
                        path = path.substring(1);
                    }
                    if (uriString.contains("?")){
                        // The raw query string, including the "?", is appended to the path so the
                        // page receives its parameters.
                        path = path + uriString.substring(uriString.indexOf("?"));
                    }
                    bundle.putString("path", path);
                } else {
                    if (uriString.contains("?")){
                        // With no path, the path value is only the query part, such as "?x=1".
                        path = uriString.substring(uriString.indexOf("?"));
                        bundle.putString("path", path);
                    }
                }
                // Query parameters are copied after miniAppId and path, so a parameter with either
                // of those names replaces the value set above.
                Set<String> set = uri.getQueryParameterNames();
                if (set != null) {
                    for (String s : set) {
                        bundle.putString(s, uri.getQueryParameter(s));
                    }
                }
            } else {
                bundle.putString("miniAppId", url);
            }
        }
    }

    /**
     * Turns a page path into the key used for the config's page map: the query is cut off first,
     * then one leading slash is removed, so "/pages/a?x=1" becomes "pages/a". Empty or null input
     * is returned as is.
     */
    public static String normalizePagePath(String pagePath) {
        if (!TextUtils.isEmpty(pagePath)) {
            if (pagePath.contains("?")) {
                pagePath = pagePath.substring(0, pagePath.indexOf("?"));
            }
            if (pagePath.startsWith("/")) {
                pagePath = pagePath.substring(1);
            }
        }
        return pagePath;
    }


    public static DisplayMetrics getDisplayMetrics(Context context) {
        try {
            // The resource metrics are copied into a new object first, then overwritten with the
            // default display's metrics, so the shared resource metrics are never changed.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            DisplayMetrics appDm = new DisplayMetrics();
            appDm.setTo(dm);
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            display.getMetrics(appDm);
            return appDm;
        } catch (Exception e) {
            return Resources.getSystem().getDisplayMetrics();
        }
    }

    public static int getVersionLevel(MiniAppInfo miniAppInfo){
        //版本等级：体验版为2；versionType为1或100时返回对应值；其余为0
        if (GZLMiniAppUtil.isExperienceVersion(miniAppInfo)){
            return 2;
        }
        if (miniAppInfo != null){
            if (miniAppInfo.getVersionType() == 1){
                return 1;
            } else if (miniAppInfo.getVersionType() == 100){
                return 100;
            }
        }
        return 0;
    }

    /**
     * Maps the activity's mini-app kind to a number: 2 for both tab kinds, 1 for a normal mini-app
     * and 0 when it hosts none.
     */
    public static int getMiniAppTypeCode(Activity activity, String miniAppId){
        MiniAppType miniAppType = getMiniAppType(activity, miniAppId);
        if (miniAppType == MiniAppType.TAB_MINIAPP ||
                miniAppType == MiniAppType.TAB_MINIAPP_FRAGMENT) {
            return 2;
        } else if (miniAppType == MiniAppType.NORMAL_MINIAPP) {
            return 1;
        }
        return 0;
    }

    public static MiniAppType getMiniAppType(Activity activity, String miniAppId) {
        MiniAppType miniAppType = MiniAppType.NOT_MINIAPP;
        // The two container activity classes are checked first; for any other FragmentActivity the
        // answer comes from its fragments.
        if (activity instanceof GZLActivity) {
            miniAppType = MiniAppType.NORMAL_MINIAPP;
        } else if (activity instanceof GZLTabActivity) {
            miniAppType = MiniAppType.TAB_MINIAPP;
        } else if (activity instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            // Only top-level fragments of the support fragment manager are scanned, and the first
            // matching fragment decides the type.
            for (Fragment f : fragments) {
                if (f instanceof IUniScrollManagerSpec) {
                    IUniScrollManagerSpec scrollIUniScrollManagerSpec = (IUniScrollManagerSpec) f;
                    // Fragments whose scroll manager reports scrolling off for this mini-app id
                    // are skipped, so a matching fragment of another mini-app does not decide the
                    // type.
                    if (!scrollIUniScrollManagerSpec.isScrollEnabled(miniAppId)) {
                        continue;
                    }
                    if (f instanceof GZLInnerFragment) {
                        miniAppType = MiniAppType.NORMAL_MINIAPP;
                        break;
                    } else if (f instanceof GZLExternalFragment) {
                        miniAppType = MiniAppType.TAB_MINIAPP_FRAGMENT;
                        break;
                    }
                }
            }
        }
        return miniAppType;
    }

    public static int[] getScreenSizeDp(Context context) {
        return getScreenSizeDp(context, false);
    }

    public static int[] getScreenSizeDp(Context context, boolean notUseHDModel) {
        int[] sz = GZLMiniAppUtil.getScreenSizePixels(context, notUseHDModel);
        // Both pixel sides are converted to dp with the same context.
        int[] szDp = new int[]{DPUtils.px2dp(context, sz[0]), DPUtils.px2dp(context, sz[1])};
        return szDp;
    }

    public static int[] getScreenSizeDp(Context context, boolean notUseHDModel, boolean usePadModel) {
        int[] sz = GZLMiniAppUtil.getScreenSizePixels(context, notUseHDModel, usePadModel);
        int[] szDp = new int[]{DPUtils.px2dp(context, sz[0]), DPUtils.px2dp(context, sz[1])};
        return szDp;
    }


    public static int[] getScreenSize(Context context) {
        return getScreenSizePixels(context, false);
    }

    public static int[] getScreenSizePixels(Context context, boolean notUseHDModel) {
        // Pad mode is read globally here; the three-argument overload lets callers set it
        // themselves.
        boolean usePadModel = GZLPadUtil.isPadMode();
        return getScreenSizePixels(context, notUseHDModel, usePadModel);
    }

    public static int[] getScreenSizePixels(Context context, boolean notUseHDModel, boolean usePadModel) {
        int screenWidth = 0;
        int screenHeight = 0;
        // A null context falls back to the application.
        if (context == null) {
            context = GZLMiniAppUtil.getApplication();
        }
        // The pad size is used only when pad mode is on and the caller did not opt out of HD mode;
        // a null pad size leaves both sides 0.
        if (!notUseHDModel && usePadModel) {
            int[] ret = GZLPadUtil.getPadSize(context);
            if (ret != null) {
                screenWidth = ret[0];
                screenHeight = ret[1];
            }
        } else {
            DisplayMetrics dm = getDisplayMetrics(context);
            if (dm != null) {
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;

                int temp;
                // 按系统屏幕方向校正宽高
                if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (dm.widthPixels > dm.heightPixels) {
                        temp = screenWidth;
                        screenWidth = screenHeight;
                        screenHeight = temp;
                    }
                } else {
                    if (dm.widthPixels < dm.heightPixels) {
                        temp = screenWidth;
                        screenWidth = screenHeight;
                        screenHeight = temp;
                    }
                }

            }
        }

        return new int[]{screenWidth, screenHeight};
    }

    /**
     * Returns the stored info only when it carries at least one config; otherwise null, even when
     * an entry is stored.
     */
    public static MiniAppInfo getValidMiniAppInfo(String miniAppId) {
        MiniAppInfo miniAppInfo = null;
        MiniAppInfo appInfo = GZLStorageManager.getMiniAppInfo(miniAppId);

        if (appInfo != null && GZLMiniAppConfigManager.hasAnyConfig(appInfo)) {
            miniAppInfo = appInfo;
        }
        return miniAppInfo;
    }

    @Nullable
    public static String getExtraId(TUNIContext tYUniContext) {
        // Null when the context, its extra bundle or the "extraId" entry is missing.
        String extraId = null;
        Bundle extraBundle = null;
        if (tYUniContext != null) {
            extraBundle = tYUniContext.getExtraBundle();
        }
        if (extraBundle != null) {
            extraId = extraBundle.getString("extraId", null);
        }
        return extraId;
    }

    public static String getMimeType(final String url) {
        // A file name is guessed from the URL and its extension, and the content type is guessed
        // from that name; when no type is found, "text/plain" is returned.
        String mimeType = URLConnection.guessContentTypeFromName(URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url)));
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "text/plain";
        }
        return mimeType;
    }

    /**
     * 获取uid的md5值（大写），计算后缓存
     *
     * @return uid的md5
     */
    public static String getUidMd5() {
        // The hash is computed only while the cached value is empty. With an empty uid nothing is
        // stored and the current cache is returned as is; a null digest stores "", which is still
        // empty, so the next call tries again.
        if (TextUtils.isEmpty(uidMd5)) {
            String uid = getUid();
            if (!TextUtils.isEmpty(uid)){
                uidMd5 = MD5Utils.md5(uid);
                if (uidMd5 != null) {
                    uidMd5 = uidMd5.toUpperCase();
                } else {
                    uidMd5 = "";
                }
            }
        }
        return uidMd5;
    }

    public static String getUid() {
        return GZLWrapper.INSTANCE.getUid();
    }

    /**
     * 获取白名单标记，未设置时返回uid的md5
     *
     * @return 白名单标记
     */
    public static String getWhiteMark() {
        if (TextUtils.isEmpty(whiteMark)) {
            return getUidMd5();
        }
        // Logged at error level each time a set mark is returned.
        GZLLog.error(LOG_TAG, "----whiteMark: " + whiteMark);
        return whiteMark;
    }

    public static void setWhiteMark(String mark) {
        whiteMark = mark;
        // The cached uid hash is dropped too (a sign-out passes null), so the next call works it
        // out for the user then signed in.
        uidMd5 = null;
    }

    @JvmStatic
    public static Context getContext() {
        return GZLMiniAppUtil.getApplication().getApplicationContext();
    }

    public static int getAppId() {
        // On failure the value stays -1, so the resource read is tried again on the next call.
        if (appId == -1) {
            try {
                appId = GZLMiniAppUtil.getApplication().getResources().getInteger(R.integer.appId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appId;
    }

    public static boolean isExperienceVersion(MiniAppInfo miniAppInfo){
        // Version types 2 and 3 never count as experience versions, whatever their experience
        // state is.
        if (miniAppInfo != null) {
            int versionType = miniAppInfo.getVersionType();
            if (versionType == 2 || versionType == 3){
                return false;
            } else if (miniAppInfo.getExperienceState() == 1){
                return true;
            }
        }
        return false;
    }

    @JvmStatic
    public static String getI18nString(MiniApp miniApp, String text){
        // Only text wrapped as @I18n.t('key') or @I18n.t("key") is translated: "@I18n.t('title')"
        // looks up "title". Any other text, and all text when miniApp is null, is returned
        // unchanged.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        if (miniApp == null) {
            GZLLog.error(LOG_TAG, "getLangStringByI18nKey miniApp==null");
            return text;
        }
        String key = text;
        if (key.startsWith("@I18n.t('")) {
            key = key.substring(key.indexOf("('") + 2, key.lastIndexOf("')"));
        } else if (key.startsWith("@I18n.t(\"")) {
            key = key.substring(key.indexOf("(\"") + 2, key.lastIndexOf("\")"));
        } else {
            return text;
        }
        return getLocalizedString(miniApp, key);
    }

    @JvmStatic
    public static String getLocalizedString(MiniApp miniApp, String key) {
        if (TextUtils.isEmpty(key)) {
            return key;
        }
        if (miniApp == null) {
            GZLLog.error(LOG_TAG, "getLangStringByKey miniApp==null");
            return key;
        }
        // When the host asks to show language keys, the key itself is returned so raw keys appear
        // on screen.
        if (GZLWrapper.INSTANCE.isShowLangKey()) {
            return key;
        }

        // The mini-app's strings are merged first and the container's strings last, so a key
        // present in both takes the container's value.
        JSONObject miniAppText = miniApp.getLangContent();
        JSONObject appText = GZLContainerI18n.INSTANCE.getCurrentLangContent();

        JSONObject masterLang = new JSONObject();
        if (miniAppText != null) {

            masterLang.putAll(miniAppText);
        }
        if (appText != null) {

            masterLang.putAll(appText);
        }
        if (masterLang.containsKey(key)) {
            return masterLang.getString(key);
        }
        return key;
    }

    public static String getPlatformName(MiniApp miniApp){
        if(miniApp == null){
            return "";
        }

        // A platform name from the mini-app's language content wins over the program name.
        JSONObject langContent = miniApp.getLangContent();
        if (langContent != null && langContent.containsKey("MINI_PLATFORM_NAME")) {
            return langContent.getString("MINI_PLATFORM_NAME");
        }

        return miniApp.getMiniProgramName();
    }
    public static void setLoadingAnimation(LottieAnimationView loadingView, boolean isDarkModel){
        if (loadingView == null) {
            return;
        }
        if (isDarkModel) {
            // The two animation files are picked by theme; the setter gets only the file name.
            loadingView.setAnimation("loading_launchpage_dark.json");
        } else {
            loadingView.setAnimation("loading_launchpage_light.json");
        }
    }

    public static void openMoreSetting(Context context, String miniAppId, String extraId) {
        Intent intent;
        // Pad mode opens the HD settings screen; both screens receive the same ids as extras.
        if (GZLPadUtil.isPadMode()) {
            intent = new Intent(context, GZLMoreSettingHDActivity.class);
        } else {
            intent = new Intent(context, GZLMoreSettingActivity.class);
        }

        intent.putExtra("miniAppId", miniAppId);
        intent.putExtra("extraId", extraId);
        context.startActivity(intent);

    }
    /**
     * Page board items added at runtime take priority; only when that list is empty is the static
     * page config used, looked up by the normalized path. Returns null for an empty path, a null
     * miniApp or no config entry.
     */
    public static List<CustomBoardItem> getCustomBoardItems(MiniApp miniApp, String path) {
        if (TextUtils.isEmpty(path) || miniApp == null){
            return null;
        }

        List<CustomBoardItem> customBoardItems = miniApp.getBoardMenuManager().getCustomBoardManager().getPageBoardItems(path);
        if (customBoardItems.size() > 0){
            return customBoardItems;
        }

        if (miniApp.getConfig() == null || miniApp.getConfig().getPages() == null){
            return null;

        }

        GZLMiniAppConfig miniAppConfig = miniApp.getConfig();
        // The config key drops any query and leading slash, so "/pages/a?x=1" and "pages/a" find
        // the same entry.
        MiniAppPageConfig config = miniAppConfig != null ? miniAppConfig.getPages().get(normalizePagePath(path)) : null;
        return config != null ? config.getBoardMenus() : null;
    }


    @Nullable
    public static List<CustomBoardItem> getSystemBoardItems(MiniApp miniApp, String path) {
        if (TextUtils.isEmpty(path) || miniApp == null){
            return null;
        }
        List<CustomBoardItem> customBoardItems = miniApp.getBoardMenuManager().getSystemBoardManager().getPageBoardItems(path);
        if (customBoardItems.size() > 0){
            return customBoardItems;
        }

        if (miniApp.getConfig() != null && miniApp.getConfig().getPages() != null){
            MiniAppPageConfig config = (miniApp.getConfig() != null) ? miniApp.getConfig().getPages().get(normalizePagePath(path)) : null;
            return (config != null) ? config.getSystemMenus() : null;
        } else {
            return null;
        }
    }
}
