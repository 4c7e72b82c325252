package com.calverex.smart.activator.core.kit.bean

/**
 * What a scanned QR code asks the app to do.
 */
class ScanActionBean {
    var actionName: String? = null
    var actionData: Map<String, Any>? = null
}
