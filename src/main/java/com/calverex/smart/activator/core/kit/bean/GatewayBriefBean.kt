package com.calverex.smart.activator.core.kit.bean

class GatewayBriefBean {
    var gwId: String? = null
    var name: String? = null
}
