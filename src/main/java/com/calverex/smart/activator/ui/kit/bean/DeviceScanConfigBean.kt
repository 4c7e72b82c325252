package com.calverex.smart.activator.ui.kit.bean

/** A device found by a search, as its bubble on the search screen shows it: icon and name. */
class DeviceScanConfigBean(
    var deviceConfigIcon: String? = null,
    var deviceConfigName: String? = null
)
