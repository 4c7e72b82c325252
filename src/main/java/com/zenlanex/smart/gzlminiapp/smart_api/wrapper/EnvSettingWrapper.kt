package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * 环境设置包装接口，提供环境配置相关的基本操作
 */
interface EnvSettingWrapper : IEnvSettingAdapter {
    /**
     * Failures are caught, printed and turned into a fallback: null for strings, an empty string
     * from getLang, false for flags. Only Exception is caught, so an Error still escapes.
     */
    override fun getAppVersionName(context: Context?): String? {
        WrapperLog.log("getAppVersionName")
        try {
            return MiniAppConfig.getInstance().envSettingAdapter.getAppVersionName(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Unlike most members here, there is no try/catch, so an adapter exception reaches the caller.
     */
    override fun isDebugOpen(): Boolean {
        /**
         * 是否是debug模式
         *
         * @return 是否是debug模式
         */
            WrapperLog.log("isDebugOpen")
            return MiniAppConfig.getInstance().envSettingAdapter.isDebugOpen()
        }

    override fun getRegionCode(): String? {
        /**
         * 返回区域码
         *
         * @return 区域码
         */
            WrapperLog.log("getRegionCode")
            try {
                return MiniAppConfig.getInstance().envSettingAdapter.getRegionCode()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * 获取时区
     *
     * @return 时区
     */
    override fun getTimeZone(): String? {

            WrapperLog.log("getTimeZone")
            try {
                return MiniAppConfig.getInstance().envSettingAdapter.getTimeZone()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    override fun getCountryCode(context: Context?, def: String?): String? {
        WrapperLog.log("getCountryCode,def=$def")
        try {
            return MiniAppConfig.getInstance().envSettingAdapter.getCountryCode(context, def)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // On failure this returns null, not def, so callers that need def must apply it
        // themselves.
        return null
    }

    override fun getConfigCenterJson(configPath: String, configKey: String): String? {
        WrapperLog.log("getConfigCenterJson,configPath=$configPath,configKey=$configKey")
        try {
            return MiniAppConfig.getInstance().envSettingAdapter.getConfigCenterJson(configPath, configKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * 获取语言
     *
     * @return 语言码
     */
    override fun getLang(context: Context?): String {
        WrapperLog.log("getLang")
        try {
            return MiniAppConfig.getInstance().envSettingAdapter.getLang(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The return type is non-null, so a failure yields an empty string rather than null.
        return ""
    }

    override fun isAppDebug(): Boolean {
        /**
         * 判断是否是debug版本
         *
         * @return true，是
         */
            WrapperLog.log("isAppDebug")
            try {
                return MiniAppConfig.getInstance().envSettingAdapter.isAppDebug()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A failed lookup reads as a non-debug build.
            return false
        }

    /**
     * 判断安装的软件是否为pad
     *
     * @return true是pad
     */
    override fun isPad(): Boolean {

            WrapperLog.log("isPad")
            try {
                return MiniAppConfig.getInstance().envSettingAdapter.isPad()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A failed lookup reads as not a pad.
            return false
        }

    /**
     * The only member that skips WrapperLog; its adapter exceptions are still swallowed like the
     * others'.
     */
    override fun writeLog(type: LogType, tag: String?, msg: String?) {
        try {
            return MiniAppConfig.getInstance().envSettingAdapter.writeLog(type, tag, msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打开帮助中心
     * @param miniAppId 小程序id
     */
    override fun openHelpCenter(context: Context?, miniAppId: String) {
        WrapperLog.log("openHelpCenter,miniAppId=$miniAppId")
        try {
            return MiniAppConfig.getInstance().envSettingAdapter.openHelpCenter(context, miniAppId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun openPanelHelpCenter(context: Context?, deviceId: String, title: String?) {
        WrapperLog.log("openPanelHelpCenter,deviceId=$deviceId,title=$title")
        try {
            return MiniAppConfig.getInstance().envSettingAdapter.openPanelHelpCenter(context, deviceId, title)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getApplication(): Application {

            // Non-null type and no catch: an adapter failure propagates instead of yielding a
            // fallback.
            WrapperLog.log("getApplication")
            return MiniAppConfig.getInstance().envSettingAdapter.getApplication()
        }
    /** This device's id as mini apps see it: Android's id of the device and user. */
    fun getDeviceId(context: Context?): String? =
        context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }

    /** The channel the app was shipped through: its manifest's "CHANNEL" meta-data, or "". */
    fun getChannel(context: Context?): String =
        context?.let {
            runCatching {
                it.packageManager.getApplicationInfo(it.packageName, PackageManager.GET_META_DATA)
                    .metaData?.get("CHANNEL")?.toString()
            }.getOrNull()
        } ?: ""

    /** The mini-app container's version that the app carries. */
    fun getSdkInfo(): String = com.calverex.smart.miniapp.MiniAppVersion.getMiniAppVersion()

    /** The app's version name, or def when it cannot be read. */
    fun getAppInfo(context: Context?, def: String?): String? = getAppVersionName(context) ?: def

    /** Whether pages show language keys in place of texts; the host has no such switch. */
    fun isShowLangKey(): Boolean = false
}
