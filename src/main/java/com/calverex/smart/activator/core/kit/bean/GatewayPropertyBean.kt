package com.calverex.smart.activator.core.kit.bean

class GatewayPropertyBean {
    var gwId: String? = null
    var properties: Map<String, Any>? = null
}
