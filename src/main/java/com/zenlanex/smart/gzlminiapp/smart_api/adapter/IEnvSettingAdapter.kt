package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.app.Application
import android.content.Context

/**
 * 环境设置适配器接口，用于获取各种环境配置信息
 */
interface IEnvSettingAdapter {
    /**
     * 获取应用版本名
     */
    fun getAppVersionName(context: Context?): String?

    /**
     * 是否是debug模式
     */
    fun isDebugOpen(): Boolean

    /**
     * 获取当前国家码
     */
    fun getCountryCode(context: Context?, def: String?): String?

    /**
     * 获取区域码
     */
    fun getRegionCode(): String?

    /**
     * 写入日志
     */
    fun writeLog(type: LogType, tag: String?, msg: String?)

    /**
     * 获取时区
     */
    fun getTimeZone(): String?

    /**
     * 获取语言
     */
    fun getLang(context: Context?): String

    /**
     * 获取配置中心json
     */
    fun getConfigCenterJson(configPath: String, configKey: String): String?

    /**
     * 打开帮助中心
     */
    fun openHelpCenter(context: Context?, miniAppId: String)

    /**
     * 打开面板帮助中心
     */
    fun openPanelHelpCenter(context: Context?, deviceId: String, title: String?)

    /**
     * 是否是app debug模式
     */
    fun isAppDebug(): Boolean

    /**
     * 是否为Pad
     */
    fun isPad(): Boolean

    /**
     * 获取应用程序实例
     */
    fun getApplication(): Application
}
