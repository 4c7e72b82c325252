package com.calverex.smart.device.offlinereminder.usecase.api.mode.bean

/** The text shown for the offline reminder. */
class OffLineWarnText {
    var title: String? = null
    var content: String? = null
}
