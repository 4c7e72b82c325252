/*
 * Forwards every device and panel call to the device core adapter held by MiniAppConfig, writing a
 * WrapperLog line with the arguments first. All bodies are interface defaults, so an implementing
 * object gets this behaviour without writing any method. The adapter is fetched from
 * MiniAppConfig.getInstance() on each call rather than stored. No exception is caught, so any
 * adapter failure reaches the caller after the log line has been written.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.app.Activity
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter

interface DeviceCoreWrapper : IDeviceCoreAdapter {
    /**
     * 根据分组ID初始化面板
     */
    override fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?) {
        // Logging comes before delegation, so the line is written even when the adapter call then
        // throws.
        WrapperLog.log("panelInit,groupId=$groupId")
        MiniAppConfig.getInstance().deviceCoreAdapter.panelInit(activity, groupId, bundle)
    }

    /**
     * 获取面板国际化时间
     */
    override fun getPanelI18nTime(deviceId: String?, groupId: Long?): Long {
        WrapperLog.log("getPanelI18nTime,deviceId=$deviceId,groupId=$groupId")
        // The Long comes straight from the adapter, and nulls in either argument are passed
        // through unchanged.
        return MiniAppConfig.getInstance().deviceCoreAdapter.getPanelI18nTime(deviceId, groupId)
    }

    /**
     * 获取面板名称
     */
    override fun getPanelName(deviceId: String?, groupId: Long?): String? {
        WrapperLog.log("getPanelName,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.getInstance().deviceCoreAdapter.getPanelName(deviceId, groupId)
    }

    /**
     * 获取面板产品ID
     */
    override fun getPanelProductId(deviceId: String?, groupId: Long?): String? {
        // An override may not restate default values but inherits them, so callers can still
        // invoke this with no arguments and both reach the adapter as null.
        WrapperLog.log("getPanelProductId,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.getInstance().deviceCoreAdapter.getPanelProductId(deviceId, groupId)
    }

    /**
     * 获取面板UI数据
     */
    override fun getPanelUIString(deviceId: String?, groupId: Long?): String? {
        WrapperLog.log("getPanelUIString,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.getInstance().deviceCoreAdapter.getPanelUIString(deviceId, groupId)
    }

    /**
     * 检查分组是否存在
     */
    override fun hasGroupBean(groupId: Long?): Boolean {
        WrapperLog.log("hasGroupBean,groupId=$groupId")
        return MiniAppConfig.getInstance().deviceCoreAdapter.hasGroupBean(groupId)
    }

    /**
     * 检查设备是否存在
     */
    override fun hasDeviceBean(deviceId: String?): Boolean {
        WrapperLog.log("hasDeviceBean,devId=$deviceId")
        return MiniAppConfig.getInstance().deviceCoreAdapter.hasDeviceBean(deviceId)
    }

    /**
     * 检查设备在分组中的面板是否存在
     */
    override fun hasPanelBeanInGroup(deviceId: String?, groupId: Long?): Boolean {
        // This is logged under the same hasPanelBean tag as the single-argument check, so only the
        // added groupId field tells the two apart in logs.
        WrapperLog.log("hasPanelBean,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.getInstance().deviceCoreAdapter.hasPanelBeanInGroup(deviceId, groupId)
    }

    /**
     * 检查设备的面板是否存在
     */
    override fun hasPanelBean(deviceId: String?): Boolean {
        WrapperLog.log("hasPanelBean,deviceId=$deviceId")
        return MiniAppConfig.getInstance().deviceCoreAdapter.hasPanelBean(deviceId)
    }

    override fun panelInitWithMiniApp(
        activity: Activity?,
        groupId: Long?,
        bundle: Bundle?,
        miniAppId: String?
    ) {
        // This is also logged as panelInit, like the group-only init; the miniAppId field marks
        // this variant.
        WrapperLog.log("panelInit,groupId=$groupId,miniAppId=$miniAppId")
        MiniAppConfig.getInstance().deviceCoreAdapter.panelInitWithMiniApp(
            activity,
            groupId,
            bundle,
            miniAppId
        )
    }

    override fun panelInitByDevice(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) {
        // This is logged as panelInit too, with deviceId in place of groupId, which is how it
        // differs from the other two panelInit lines.
        WrapperLog.log("panelInit,deviceId=$deviceId,miniAppId=$miniAppId")
        MiniAppConfig.getInstance().deviceCoreAdapter.panelInitByDevice(activity,deviceId,bundle,miniAppId)
    }

    override fun panelInitByPanelUiBean(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) {
        WrapperLog.log("panelInitByPanelUiBean,deviceId=$deviceId,miniAppId=$miniAppId")
        MiniAppConfig.getInstance().deviceCoreAdapter.panelInitByPanelUiBean(activity,deviceId,bundle,miniAppId)
    }

    override fun panelInitGoMiniApp(activity: Activity?,deviceId: String?,bundle: Bundle?,miniAppId: String?) {
        WrapperLog.log("panelInitGoMiniApp,deviceId=$deviceId,miniAppId=$miniAppId")
        // The activity, bundle and miniAppId go to the adapter as given, including nulls, in the
        // same order.
        MiniAppConfig.getInstance().deviceCoreAdapter.panelInitGoMiniApp(activity,deviceId,bundle,miniAppId)

    }
}
