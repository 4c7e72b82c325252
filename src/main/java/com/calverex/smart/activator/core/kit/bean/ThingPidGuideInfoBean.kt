package com.calverex.smart.activator.core.kit.bean

class ThingPidGuideInfoBean {
    var productId: String? = null
    var linkModes: List<CategoryLinkModeBean> = ArrayList()
}
