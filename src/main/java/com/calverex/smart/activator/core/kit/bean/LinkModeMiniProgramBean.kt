package com.calverex.smart.activator.core.kit.bean

class LinkModeMiniProgramBean {
    var linkMode: Int = 0
    var miniProgramPath: String? = null
}
