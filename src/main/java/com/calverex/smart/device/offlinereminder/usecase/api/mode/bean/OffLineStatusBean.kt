package com.calverex.smart.device.offlinereminder.usecase.api.mode.bean

/** One quick function of a device and whether it is on (the offline reminder is functionType 2). */
class OffLineStatusBean {
    var functionType: Int = 0
    var enable: Boolean = false
}
