/*
 * Answers panel queries (product id, UI string, name, i18n time and existence) for a device id or
 * a group id by reading cached beans from the device and group plugins. It also opens panels
 * through the panel caller service. Each lookup tries the device first and falls back to the group
 * only when devId is null or no device bean is cached. A found device ends the search even if the
 * requested field is null. For a group, the UI string and i18n time come from the group's product
 * bean rather than from the group bean itself.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.app.Activity
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.bean.PanelUiBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo

class DeviceCoreAdapter : IDeviceCoreAdapter {

    /**
     * Both plugin services are resolved once, when the adapter is constructed, and every lookup
     * below reuses them.
     */
    private val devicePlugin = PluginManager.service(IThingDevicePlugin::class.java)
    private val groupPlugin = PluginManager.service(IThingGroupPlugin::class.java)

    override fun getPanelProductId(devId: String?, groupId: Long?): String? {
        // 查设备
        if (devId != null) {
            val deviceBean = getDeviceBean(devId)
            if (deviceBean != null) {
                return deviceBean.productId
            }
        }
        // 查群组
        if (groupId != null) {
            val groupBean = getGroupBean(groupId)
            if (groupBean != null) {
                return groupBean.productId
            }
        }
        return null
    }

    /**
     * Example: with devId "d1" whose device bean has a null productBean, this returns null at
     * once, even when groupId names a group whose product has a UI string.
     */
    override fun getPanelUIString(devId: String?, groupId: Long?): String? {
        // 查设备
        if (devId != null) {
            val deviceBean = getDeviceBean(devId)
            if (deviceBean != null) {
                return deviceBean.productBean?.uiInfo?.ui
            }
        }
        // 查群组
        if (groupId != null) {
            val groupBean = getGroupBean(groupId)
            if (groupBean != null) {
                val productBean = getProductBean(groupBean.productId)
                if (productBean != null) {
                    return productBean.uiInfo?.ui
                }
            }
        }
        return null
    }

    override fun getPanelName(devId: String?, groupId: Long?): String? {
        // 查设备
        if (devId != null) {
            val deviceBean = getDeviceBean(devId)
            if (deviceBean != null) {
                return deviceBean.name
            }
        }
        // 查群组
        if (groupId != null) {
            val groupBean = getGroupBean(groupId)
            if (groupBean != null) {
                return groupBean.name
            }
        }
        return null
    }

    /**
     * Returns 0 when neither a device bean nor the group's product bean is found. A group that is
     * cached but whose product bean is missing also gives 0.
     */
    override fun getPanelI18nTime(devId: String?, groupId: Long?): Long {
        // 查设备
        if (devId != null) {
            val deviceBean = getDeviceBean(devId)
            if (deviceBean != null) {
                return deviceBean.i18nTime
            }
        }
        // 查群组
        if (groupId != null) {
            val groupBean = getGroupBean(groupId)
            if (groupBean != null) {
                val productBean = getProductBean(groupBean.productId)
                if (productBean != null) {
                    return productBean.i18nTime
                }
            }
        }
        return 0
    }

    /**
     * The null check means the group cache is never queried with a null id; a null id simply
     * yields null.
     */
    private fun getGroupBean(groupId: Long?): GroupBean? {
        if (groupId != null) {
            return groupPlugin.groupCacheInstance.getGroupBean(groupId)
        }
        return null
    }

    /**
     * Unlike getGroupBean, a null devId is not filtered here and is handed straight to getDev.
     */
    private fun getDeviceBean(devId: String?): DeviceBean? {
        return devicePlugin.thingSmartDeviceInstance.getDev(devId)
    }

    private fun getProductBean(productId: String?): ProductBean? {
        return devicePlugin.thingSmartDeviceInstance.getProductBean(productId)
    }

    override fun hasDeviceBean(deviceId: String?): Boolean {
        return getDeviceBean(deviceId) != null
    }

    /**
     * True when either bean exists. The device is checked first, and a null id skips its check.
     */
    override fun hasPanelBeanInGroup(deviceId: String?, deviceGroupId: Long?): Boolean {
        if (deviceId != null && hasDeviceBean(deviceId)) {
            return true
        }
        if (deviceGroupId != null && hasGroupBean(deviceGroupId)) {
            return true
        }
        return false
    }

    /**
     * True only when a device bean exists and its isVirtualExperience flag is set; a missing bean
     * gives false.
     */
    override fun hasPanelBean(deviceId: String?): Boolean {
        val deviceBean = getDeviceBean(deviceId)
        return deviceBean != null && deviceBean.isVirtualExperience
    }

    override fun hasGroupBean(groupId: Long?): Boolean {
        return getGroupBean(groupId) != null
    }

    /**
     * The caller service is looked up on every call. The group bean is null when groupId is null
     * or not cached, and it is passed on as is.
     */
    override fun panelInit(activity: Activity?, groupId: Long?, params: Bundle?) {
        val panelCallerService =
            MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
        panelCallerService.goPanel(activity, getGroupBean(groupId), false, params)
    }

    override fun panelInitWithMiniApp(
        activity: Activity?,
        groupId: Long?,
        params: Bundle?,
        miniApp: String?
    ) {
        val panelCallerService =
            MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
        panelCallerService.goMiniAppPanel(activity, getGroupBean(groupId), false, params, miniApp)
    }

    override fun panelInitByDevice(activity: Activity?, deviceId: String?, params: Bundle?, miniApp: String?) {
        val panelCallerService =
            MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
        panelCallerService.goMiniAppPanel(activity, getDeviceBean(deviceId), params, miniApp)
    }

    /**
     * Builds a PanelUiBean by hand instead of passing the cached device bean. The pid and i18n
     * time come from the device-only lookups (group id null), so a missing device gives a null pid
     * and a time of 0. The UiInfo type is fixed to "SMART_MINIPG", and its bizClientId carries the
     * value of mini.
     */
    override fun panelInitByPanelUiBean(activity: Activity?, deviceId: String?, params: Bundle?, mini: String?) {
        val panelCallerService =
            MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
        val panelUiBean = PanelUiBean()
        panelUiBean.pid = getPanelProductId(deviceId, null)
        panelUiBean.setI18nTime(getPanelI18nTime(deviceId, null))
        val uiInfo = UiInfo()
        uiInfo.type = "SMART_MINIPG"
        uiInfo.bizClientId = mini

        panelUiBean.uiInfo = uiInfo
        panelCallerService.goPanel(activity, deviceId, panelUiBean, params, null, false)
    }

    /**
     * Makes the same call as panelInitByDevice: the device bean, possibly null, goes to
     * goMiniAppPanel together with params and miniApp.
     */
    override fun panelInitGoMiniApp(
        activity: Activity?,
        deviceId: String?,
        params: Bundle?,
        miniApp: String?
    ) {
        val panelCallerService =
            MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
        panelCallerService.goMiniAppPanel(activity, getDeviceBean(deviceId), params, miniApp)
    }
}
