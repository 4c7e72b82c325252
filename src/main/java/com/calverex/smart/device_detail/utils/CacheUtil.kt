package com.calverex.smart.device_detail.utils

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.sdk.bean.DeviceBean

/** The device detail cells' last answers, kept per device and cell in the app's preferences. */
object CacheUtil {

    const val THIRD_PARTY_CONTROL = "third_party_control"

    /** The cached text, or "" when there is none. */
    @JvmStatic
    fun getCache(device: DeviceBean, key: String): String =
        PreferencesUtil.getString(cacheKey(device, key)) ?: ""

    /** A string is kept as it is, anything else as JSON. */
    @JvmStatic
    fun setCache(device: DeviceBean, key: String, value: Any) {
        PreferencesUtil.set(cacheKey(device, key), value as? String ?: JSON.toJSONString(value))
    }

    private fun cacheKey(device: DeviceBean, key: String) = "device_detail_${key}_${device.devId}"
}
