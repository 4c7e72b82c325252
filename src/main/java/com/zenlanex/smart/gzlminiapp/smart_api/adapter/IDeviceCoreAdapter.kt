package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.app.Activity
import android.os.Bundle

/**
 * 设备核心适配器接口，用于处理设备相关的操作
 */
interface IDeviceCoreAdapter {
    /**
     * 根据分组ID初始化面板
     */
    fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?)

    /**
     * 获取面板国际化时间
     */
    fun getPanelI18nTime(deviceId: String?, groupId: Long?): Long

    /**
     * 获取面板名称
     */
    fun getPanelName(deviceId: String?, groupId: Long?): String?

    /**
     * 获取面板产品ID
     * @param deviceId 设备ID
     * @param groupId 分组ID
     * @return 产品ID
     */
    fun getPanelProductId(deviceId: String? = null, groupId: Long? = null): String?

    /**
     * 获取面板UI数据
     */
    fun getPanelUIString(deviceId: String?, groupId: Long?): String?

    /**
     * 检查分组是否存在
     */
    fun hasGroupBean(groupId: Long?): Boolean

    /**
     * 检查设备是否存在
     */
    fun hasDeviceBean(deviceId: String?): Boolean

    /**
     * 检查设备在分组中的面板是否存在
     */
    fun hasPanelBeanInGroup(deviceId: String?, groupId: Long?): Boolean

    /**
     * 检查设备的面板是否存在
     */
    fun hasPanelBean(deviceId: String?): Boolean


    /**
     * 根据分组ID和小程序ID初始化面板
     */
    fun panelInitWithMiniApp(activity: Activity?, groupId: Long?, bundle: Bundle?, miniAppId: String?)

    /**
     * 根据设备ID和小程序ID初始化面板
     */
    fun panelInitByDevice(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?)

    /**
     * 根据面板UI数据初始化面板
     */
    fun panelInitByPanelUiBean(activity:Activity?, deviceId: String?, bundle: Bundle?,miniAppId: String?)

    /**
     * 初始化面板并进入小程序
     */
    fun panelInitGoMiniApp(activity: Activity?, deviceId: String?, bundle: Bundle?,miniAppId: String?)


}
