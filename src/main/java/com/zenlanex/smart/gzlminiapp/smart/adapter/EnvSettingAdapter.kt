/*
 * Supplies environment facts to the mini app runtime (region, time zone, language, country, app
 * version, debug and pad flags, remote config values and the Application) and opens help-center
 * pages. Most members delegate a single call to a shared utility or service. Nothing is cached, so
 * every getter reads its source at call time.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.stencil.utils.PadUtil
import com.calverex.utilscore.config.ThingAppConfig

class EnvSettingAdapter : IEnvSettingAdapter {

    /**
     * miniAppId is not used here. The page opens with a fixed bizCode and check_user flag, and
     * nothing happens when context is null.
     */
    override fun openHelpCenter(context: Context?, miniAppId: String) {
        context?.let {
            val bundle = Bundle()
            bundle.putString("bizCode", "help_center")
            bundle.putString("check_user", "1")
            GZLWrapper.openPageWithArgs(it, "helpCenter", bundle)
        }
    }

    /**
     * Opens the same helpCenter page scoped to one device. hdId carries the device id, hdType is
     * fixed at 2, and title may be null.
     */
    override fun openPanelHelpCenter(context: Context?, deviceId: String, title: String?) {
        context?.let {
            val bundle = Bundle()
            bundle.putString("hdId", deviceId)
            bundle.putString("key", "categorieLast")
            bundle.putInt("hdType", 2)
            bundle.putString("check_user", "1")
            bundle.putString("title", title)
            GZLWrapper.openPageWithArgs(it, "helpCenter", bundle)
        }
    }

    /**
     * Each LogType maps to the matching log level, and any other value falls back to verbose.
     */
    override fun writeLog(type: LogType, tag: String?, msg: String?) {
        when (type) {
            LogType.V -> L.v(tag, msg)
            LogType.I -> L.i(tag, msg)
            LogType.D -> L.d(tag, msg)
            LogType.W -> L.w(tag, msg)
            LogType.E -> L.e(tag, msg)
            else -> L.v(tag, msg)
        }
    }

    /**
     * Prefers the region from the network layer. Only when that is null or empty does it fall back
     * to the current user's domain regionCode, which is null if the user plugin, the user or the
     * domain is missing. Example: a network region of "" and a user region of "EU" gives "EU".
     */
    override fun getRegionCode(): String? {
        return ThingSmartNetWork.getRegion()
            .takeIf { !TextUtils.isEmpty(it) }
            ?: getCurrentUser()?.domain?.regionCode
    }

    private fun getCurrentUser(): User? =
        PluginManager.service<IThingUserAggregationPlugin>(
            IThingUserAggregationPlugin::class.java
        )?.userCoreManager?.user

    override fun getTimeZone(): String? = ThingCommonUtil.getTimeZone()
    override fun getAppVersionName(context: Context?) =
        ThingCommonUtil.getAppVersionName(context)

    /**
     * Reads a stored flag, which is false when it has never been written.
     */
    override fun isDebugOpen(): Boolean = StorageHelper.getBooleanValue("debug_key_is_open", false)
    override fun isPad(): Boolean = PadUtil.isPad()
    override fun isAppDebug(): Boolean = ThingAppConfig.isDebug()
    override fun getLang(context: Context?): String = ThingCommonUtil.getLang(context)
    override fun getCountryCode(context: Context?, language: String?): String? =
        ThingCommonUtil.getCountryCode(context, language)

    /**
     * Returns null when the config service or the path is unavailable. A missing key yields the ""
     * default passed to valueString.
     */
    override fun getConfigCenterJson(configPath: String, configKey: String): String? =
        MicroContext.getServiceManager().findServiceByInterface<TangramApiService?>(
            TangramApiService::class.java.name
        )?.path(configPath)?.valueString(configKey, "")

    override fun getApplication(): Application = MicroContext.getApplication()
}
