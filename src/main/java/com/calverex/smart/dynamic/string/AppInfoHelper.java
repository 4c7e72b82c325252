/*
 * Keeps two preference values for a process-wide singleton: the app versionCode last seen and a
 * language bucket string. checkVersionChange compares the installed versionCode with the stored
 * one and saves the new one when they differ, so each upgrade is reported once. getLanguageBucket
 * reads the stored bucket and, when it is empty, falls back to a string resource named
 * languageBucket in the app's own package.
 */
package com.calverex.smart.dynamic.string;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;

/**
 * App信息查询辅助类
 *
 */
public class AppInfoHelper {

    private static final String DYNAMIC_SP = "dynamic_sharepreference";

    private static final String VERSION_CODE = "app-version-code";

    private static final String LANGUAGE_BUCKET = "language_bucket";

    /**
     * Holder idiom: the JVM creates INSTANCE lazily, once, on the first getInstance call, without
     * explicit locking.
     */
    private static final class InstanceHolder {
        private static final AppInfoHelper INSTANCE = new AppInfoHelper();
    }

    /**
     * 获取单例对象
     *
     * @return AppInfoHelper
     */
    public static AppInfoHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AppInfoHelper() {
    }

    /**
     * 获取缓存中保存的上一次的versionCode
     *
     * @param context 未使用
     * @return 缓存的versionCode，默认值：0
     */
    private long getVersionCode(Context context) {
        return PreferencesUtil.getLong(VERSION_CODE, 0);
    }

    /**
     * 保存VersionCode到自定义缓存
     *
     * @param context   未使用
     * @param versionCode app的versionCode
     */
    private void saveLastVersionCode(Context context, long versionCode) {
        PreferencesUtil.set(VERSION_CODE, versionCode);
    }

    /**
     * 更新LanguageBucket的值
     * @param newLanguageBucket 新的值
     */
    public void cacheLanguageBucket(String newLanguageBucket) {
        Context context = MicroContext.getApplication();
        if (context == null) {
            return;
        }

        PreferencesUtil.set(LANGUAGE_BUCKET, newLanguageBucket);
    }

    public boolean checkVersionChange() {
        Context app = MicroContext.getApplication();
        boolean versionChange = false;
        try {
            long currentVersionCode = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), 0).versionCode;
            long lastVersionCode = getVersionCode(app);
            // A versionCode of 0 never counts as a change; e.g. stored 0 and installed 12 gives
            // true and stores 12, so the next call sees 12 == 12 and returns false.
            versionChange = currentVersionCode != 0 && currentVersionCode != lastVersionCode;
            if (versionChange) {
                saveLastVersionCode(app, currentVersionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A failed package lookup leaves versionChange false and the stored code unchanged.
        return versionChange;
    }

    /**
     * 获取保存的LanguageBucket配置值
     *
     * @return String, 默认值：空串
     */
    public String getLanguageBucket() {
        Context context = MicroContext.getApplication();
        if (context == null) {
            return "";
        }

        String languageBucket = PreferencesUtil.getString(LANGUAGE_BUCKET, "");
        // TextUtils.isEmpty covers both null and an empty string, so either one triggers the
        // resource lookup.
        if (TextUtils.isEmpty(languageBucket)) {

            int languageBucketResId = context.getResources()
                .getIdentifier("languageBucket", "string", context.getPackageName());
            // getIdentifier returns 0 when no such string resource exists, and then the empty
            // value read from preferences is returned.
            if (languageBucketResId > 0) {
                languageBucket = context.getResources().getString(languageBucketResId);
            }
        }
        return languageBucket;
    }
}
