package com.calverex.smart.activator.core.kit.bean

/**
 * Asks the device being paired for the Wi-Fi networks it sees: at most size entries, within
 * timeout ms; uuid empty means the device of the running activation.
 */
class WifiInfoRequestBean @JvmOverloads constructor(
    var size: Int = 10,
    var timeout: Long = 10_000L,
    var uuid: String = ""
)
