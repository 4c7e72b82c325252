package com.calverex.smart.activator.panel.search.sub.bean

/**
 * Whether a product can be added as a sub-device of the gateway being searched.
 */
class DeviceSupportBean {
    var productId: String? = null
    var support: Boolean = false
}
