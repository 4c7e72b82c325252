/*
 * Copies a DeviceBean by converting it to a JSON string with fastjson and parsing that back into a
 * new DeviceBean, then sets the given uuid on the copy when it is non-empty.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.bean.DeviceBean

fun transformDeviceBean(
    originDeviceBean: DeviceBean,
    uuid: String?
): DeviceBean {
    var deviceBean = originDeviceBean
    try {
        val jsonObject = JSON.toJSON(originDeviceBean).toString()
        deviceBean = JSON.parseObject(jsonObject, DeviceBean::class.java)
    } catch (e: Throwable) {
        loge("deviceBeanTransform error ," + e.localizedMessage)
        // If the round trip fails, the caller gets the original bean back, without the uuid
        // applied.
        return originDeviceBean
    }

    try {
        if (!TextUtils.isEmpty(uuid)) {
            deviceBean.uuid = uuid
        }
    } catch (e: Throwable) {
        loge("deviceBeanTransform error ," + e.localizedMessage)
    }
    return deviceBean
}
