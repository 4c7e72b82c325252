/*
 * Abstracts how a device's setup video URL is chosen from its category bean.
 */
package com.calverex.smart.activator.device.list.data

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean

/**
 * 返回指定设备的视频路径
 */
internal interface DevListResetDataProvider {
    fun getVideoUrl(model: CategoryLevelThirdBean): String?
}
