package com.calverex.smart.activator.core.kit.bean

/**
 * The pairing tips the cloud shows before a category list ("lead" pages).
 */
class ThingGuideInfoBean {
    var activatorLeadList: List<String> = ArrayList()
}
