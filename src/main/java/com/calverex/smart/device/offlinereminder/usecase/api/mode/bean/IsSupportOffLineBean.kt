package com.calverex.smart.device.offlinereminder.usecase.api.mode.bean

/** Whether a device offers the offline reminder. */
class IsSupportOffLineBean {
    var isSupport: Boolean = false
}
