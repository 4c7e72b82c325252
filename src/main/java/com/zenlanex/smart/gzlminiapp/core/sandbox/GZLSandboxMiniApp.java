/*
 * Lazily created singleton that builds directory paths for mini apps, widgets, the JS SDK and
 * downloaded resources under a "Godzilla" folder in the app cache directory. Most getters join
 * path parts and call createDirectory, logging failures without throwing, and still return the
 * path. Mini program ids and the user id are turned into folder names with EncryptUtil.md5. A
 * publish state picks the type folder. Version folders are the version code, with "_" plus a
 * random number appended when one is present.
 */
package com.zenlanex.smart.gzlminiapp.core.sandbox;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.TYPathUtils;

import java.io.File;

public class GZLSandboxMiniApp {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile GZLSandboxMiniApp instance;
    private final String rootPath;
    private final String TAG = GZLSandboxMiniApp.class.getSimpleName();

    public static GZLSandboxMiniApp getInstance(){
        if (instance == null) {
            synchronized (GZLSandboxMiniApp.class) {
                if (instance == null) {
                    instance = new GZLSandboxMiniApp();
                }
            }
        }
        return instance;
    }

    private GZLSandboxMiniApp() {
        // Computed once and ends with a separator, so getters append names like "MiniApp"
        // directly. If the cache directory is missing, the base is "" and rootPath becomes
        // separator + "Godzilla" + separator.
        rootPath = getBaseDirPath() + File.separator + "Godzilla" + File.separator;
        GZLLog.error("launch step", "--mini app root path: " + rootPath);
    }

    /**
     * Example: version "1.2.0" with random number "123" gives "1.2.0_123", and an empty random
     * number gives "1.2.0". getCheckInfoVO() is dereferenced without a null check.
     */
    public static String getCheckVersionDirName(MiniAppInfo miniAppInfo) {
        String versionDir = miniAppInfo.getVersionCode();
        String randomNumber = miniAppInfo.getCheckInfoVO().getRandomNumber();
        if (!TextUtils.isEmpty(randomNumber)) {
            versionDir += "_" + randomNumber;
        }
        return versionDir;
    }

    public static String getWidgetVersionDirName(MiniAppInfo miniAppInfo) {
        String versionDir = miniAppInfo.getVersionCode();
        // Unlike the check variant, a null widget info falls back to "", which means no suffix.
        String randomNumber = miniAppInfo.getWidgetInfoVO() != null ? miniAppInfo.getWidgetInfoVO().getRandomNumber(): "";
        if (!TextUtils.isEmpty(randomNumber)) {
            versionDir += "_" + randomNumber;
        }
        return versionDir;
    }

    public static String buildVersionDirName(String versionCode, String randomNumber) {
        String versionDir = versionCode;
        if (!TextUtils.isEmpty(randomNumber)) {
            versionDir += "_" + randomNumber;
        }
        return versionDir;
    }

    /**
     * 获取小程序沙盒目录
     */
    public String getBaseDirPath() {
        // Returns "" when no cache directory is available.
        File baseFile = TYPathUtils.getCacheDirectory(GZLMiniAppUtil.getApplication(), null);
        if (baseFile != null) {
            return baseFile.getAbsolutePath();
        }
        return "";
    }

    /**
     * Produces <app>/<type>/<version>. getAppTypeDirPath creates the type folder before the
     * version folder is created here.
     */
    private String getSubDirPath(@NonNull String miniAppId, int publishState, @NonNull String version) {
        String dirPath = getAppTypeDirPath(miniAppId, publishState) + File.separator + version;
        if (!GZLFileUtils.createDirectory(dirPath)) {
            GZLLog.error(TAG, "create dirs fail at path: " + dirPath);
        }
        return dirPath;
    }
    /************************************************common*****************************************************/

    public String getCommonDirPath(@NonNull String miniAppId) {
        String dirPath = getMiniAppDirPath(miniAppId) + File.separator + "Common";
        if (!GZLFileUtils.createDirectory(dirPath)) {
            GZLLog.error(TAG, "create dirs fail at path: " + dirPath);
        }
        return dirPath;
    }

    /********************************************************image********************************************************************/

    public String getImageDirPath(@NonNull String miniAppId) {
        String dirPath = getCommonDirPath(miniAppId) + File.separator + "Image";
        if (!GZLFileUtils.createDirectory(dirPath)) {
            GZLLog.error(TAG, "create dirs fail at path: " + dirPath);
        }
        return dirPath;
    }

    /********************************************************temp********************************************************************/

    public String getTempDirPath() {
        String dirPath = getJsSdkDirPath() + File.separator + "Temp";
        if (!GZLFileUtils.createDirectory(dirPath)) {
            GZLLog.error(TAG, "create dirs fail at path: " + dirPath);
        }
        return dirPath;
    }

    /********************************************************version********************************************************************/

    public String getVersionDirPath(@NonNull String version) {
        // The version folder sits directly under the JSSdk root, so it is shared by all mini apps.
        String dirPath = getJsSdkDirPath() + File.separator + version;
        if (!GZLFileUtils.createDirectory(dirPath)) {
            GZLLog.error(TAG, "create dirs fail at path: " + dirPath);
        }
        return dirPath;
    }

    public String getTypedI18nDirPath(ResourceDownloadType resourceDownloadType, @NonNull String miniAppId) {
        // Same md5/Common/I18N layout as getI18nDirPath, but rooted at the resource-type folder
        // instead of MiniApp. Creation failure is also reported through TrackUtil.
        String resourceDir = getResourceTypeDirPath(resourceDownloadType);
        String i18nPath = resourceDir + File.separator + EncryptUtil.md5(miniAppId) + File.separator + "Common" + File.separator + "I18N";
        if (!GZLFileUtils.createDirectory(i18nPath)) {
            TrackUtil.trackErrorCc94(null,"langError:3-- create dirs fail at path: " );

            GZLLog.error(TAG, "create dirs fail at path: " + i18nPath);
        }
        return i18nPath;
    }

    public String getI18nDirPath(@NonNull String miniAppId) {
        String i18nDirPath = getCommonDirPath(miniAppId) + File.separator + "I18N";
        if (!GZLFileUtils.createDirectory(i18nDirPath)) {
            TrackUtil.trackErrorCc94(null,"langError:3-- create dirs fail at path: " );
            GZLLog.error(TAG, "create dirs fail at path: " + i18nDirPath);
        }
        return i18nDirPath;
    }

    public String getWidgetAppDirPath(@NonNull String miniProgramId, int publishState) {
        // Only the MiniWidget root is created here. The md5 and type folders in the returned path
        // are not created.
        String miniAppDir = getMiniWidgetRootDirPath();
        return miniAppDir + File.separator + EncryptUtil.md5(miniProgramId) + File.separator + getTypeDirName(publishState);
    }

    /**
     * 运行小程序所在目录
     *
     * @param miniProgramId   小程序id
     */
    public String getAppTypeDirPath(@NonNull String miniProgramId, int publishState) {
        String path = getMiniAppDirPath(miniProgramId) + File.separator + getTypeDirName(publishState);
        if (!GZLFileUtils.createDirectory(path)) {
            GZLLog.error(TAG, "create dirs fail at path: " + path);
        }
        return path;
    }

    public String getMiniAppDirPath(@NonNull String miniProgramId) {
        // Only the MiniApp root is created here, not the md5-named folder.
        return getMiniAppRootDirPath() + File.separator + EncryptUtil.md5(miniProgramId);
    }

    public final String getCodeConfigDirPath() {
        // The root-level getters ignore the result of createDirectory and return the path either
        // way.
        String path = rootPath + "CodeConfig";
        GZLFileUtils.createDirectory(path);
        return path;
    }

    /**
     * 获取小程序根目录
     */
    public final String getMiniAppRootDirPath() {
        String path = rootPath + "MiniApp";
        GZLFileUtils.createDirectory(path);
        return path;
    }

    /**
     * js基础库依赖目录
     */

    public final String getJsSdkDirPath() {
        String path = rootPath + "JSSdk";
        GZLFileUtils.createDirectory(path);
        return path;
    }

    /***********************************************widget**********************************************/

    public String getWidgetDirPath(@NonNull MiniAppInfo miniAppInfo) {
        String versionDir = getWidgetVersionDirName(miniAppInfo);
        String offlineWidget = getWidgetTypeDirPath(miniAppInfo) + File.separator + versionDir ;
        if (!GZLFileUtils.createDirectory(offlineWidget)) {
            GZLLog.error(TAG, "mini widget path is null,create fail.");
        }
        return offlineWidget;
    }

    public String getWidgetCacheDirPath() {
        String offlineWidget = getMiniWidgetRootDirPath() + File.separator + "Cache" ;
        if (!GZLFileUtils.createDirectory(offlineWidget)) {
            GZLLog.error(TAG, "mini wisget path is create fail.");
        }
        return offlineWidget;
    }

    public String getWidgetTypeDirPath(@NonNull MiniAppInfo miniAppInfo) {
        int publishState = GZLMiniAppUtil.getVersionLevel(miniAppInfo);
        String widgetDir = getWidgetAppDirPath(miniAppInfo.getMiniProgramId(), publishState);
        return widgetDir;
    }

    public String getMiniWidgetRootDirPath() {
        String path = rootPath + "MiniWidget";
        GZLFileUtils.createDirectory(path);
        return path;
    }

    public final IGZLOfflineSandboxManager getOfflineSandboxManager(){
        // Delegates with rootPath, so the offline sandbox shares the same Godzilla root.
        return GZLOfflineSandboxUtils.obtain(rootPath);
    }

    private String getTypeDirName(int publishState) {
        // 2 maps to Preview, 1 to Develop and 100 to IDE. Any other value, such as 0 or 3, maps to
        // Resources.
        return publishState == 2 ?
                "Preview" :
                publishState == 1 ?
                        "Develop" :
                publishState == 100 ?
                        "IDE" :
                        "Resources";
    }

    public final String getResourceTypeDirPath(ResourceDownloadType resourceDownloadType) {
        String dirPath = rootPath + resourceDownloadType.getDirName();
        GZLFileUtils.createDirectory(dirPath);
        return dirPath;
    }


    @NonNull public String getPkgVersionDirPath(ResourceDownloadType pkgType, String appId, int publishState) {
        String dir = pkgType.getDirName();
        // A resource type with an empty folder name throws. A valid one yields
        // <root><dir>/<md5(appId)>/<type> without creating it.
        if (TextUtils.isEmpty(dir)) {
            throw new RuntimeException("unacceptable params for getPkgRootDirByPkgType pkgType: " + pkgType);
        }
        String dirPath = getInstance().rootPath + dir + File.separator + EncryptUtil.md5(appId) + File.separator + getTypeDirName(publishState);
        return dirPath;
    }

    @NonNull public String getPkgInfoDirPath(ResourceDownloadType pkgType, MiniAppInfo miniAppInfo) {
        String dir = pkgType.getDirName();
        if (TextUtils.isEmpty(dir)) {
            throw new RuntimeException("unacceptable params for getPkgRootDirByPkgType pkgType: " + pkgType);
        }
        // The publish state comes from the MiniAppInfo instead of being passed in, and otherwise
        // the layout matches getPkgVersionDirPath.
        int publishState = GZLMiniAppUtil.getVersionLevel(miniAppInfo);
        String dirPath = getInstance().rootPath + dir + File.separator + EncryptUtil.md5(miniAppInfo.getMiniProgramId()) + File.separator + getTypeDirName(publishState);
        return dirPath;
    }

    public String getPkgWidgetDirPath(ResourceDownloadType pkgType, @NonNull MiniAppInfo miniAppInfo, String randomNumber) {
        // Example: version "1.2.0" and random number "123" give a child folder "1.2.0_123" under
        // the package info path, and that folder is created.
        String versionDir = buildVersionDirName(miniAppInfo.getVersionCode(), randomNumber);
        String offlineWidget = getPkgInfoDirPath(pkgType, miniAppInfo) + File.separator + versionDir ;
        if (!GZLFileUtils.createDirectory(offlineWidget)) {
            GZLLog.error(TAG, "mini widget path is null,create fail.");
        }
        return offlineWidget;
    }

    public String getI18nStringsPath(@NonNull String miniAppId, int publishState, String version) {
        // Only the version folder is created. The i18n subfolder and the file are not, and the
        // suffix uses "/" instead of File.separator.
        return getSubDirPath(miniAppId, publishState, version) + "/i18n/strings.json";
    }

    public String getTempDirPathForType(@NonNull String miniAppId, int publishState) {
        // "Temp" takes the version slot, giving <app>/<type>/Temp.
        return getSubDirPath(miniAppId, publishState, "Temp");
    }


    public String getVersionDirPathForType(@NonNull String miniAppId, int publishState, String version) {
        return getSubDirPath(miniAppId, publishState, version);
    }

    public String getAppTempDirPath(@NonNull String miniProgramId) {
        // If getUserDirPath returns "uid_not", this gives the relative path "uid_not/Temp". The
        // Cache and Data variants below behave the same way.
        return getUserDirPath(miniProgramId) + File.separator + "Temp";
    }

    public String getAppCacheDirPath(@NonNull String miniProgramId) {
        return getUserDirPath(miniProgramId) + File.separator + "Cache";
    }

    public String getAppDataDirPath(@NonNull String miniProgramId) {
        return getUserDirPath(miniProgramId) + File.separator + "Data";
    }

    public String getUserDirPath(@NonNull String miniProgramId) {
        // Builds <app>/Users/<md5(uid)> and returns it only when creation succeeds. An empty uid
        // or a failed creation returns the literal "uid_not".
        String uid = GZLMiniAppUtil.getUid();
        if (!TextUtils.isEmpty(uid)) {
            String uidMd5 = EncryptUtil.md5(uid);
            String userPath = getMiniAppDirPath(miniProgramId) + File.separator + "Users" + File.separator + uidMd5;
            if (GZLFileUtils.createDirectory(userPath)) {
                return userPath;
            }
        }
        return "uid_not";
    }
}
