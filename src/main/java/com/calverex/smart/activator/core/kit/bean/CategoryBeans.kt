package com.calverex.smart.activator.core.kit.bean

/**
 * The device category catalogue as the cloud serves it: level one (groups), level two
 * (categories of a group) and level three (a pairable product type with its link modes).
 */
class CategoryLevelOneBean {
    var level1Code: String = ""
    var name: String? = null
    var icon: String? = null
}

class CategoryLevelTwoBean {
    var level2Code: String? = null
    var name: String? = null
    var icon: String? = null
    var level3List: MutableList<CategoryLevelThirdBean> = ArrayList()
}

class CategoryLinkModeBean {
    var linkMode: Int = 0
}

class CategoryDisplayBean {
    var ezVideoUrl: String? = null
    var apVideoUrl: String? = null
    var zigsubVideoUrl: String? = null
    var qcVideoUrl: String? = null
    var nbVideoUrl: String? = null
    var gprsVideoUrl: String? = null
    var btVideoUrl: String? = null
    var wcVideoUrl: String? = null
    var sub433VideoUrl: String? = null
    var qrVideoUrl: String? = null
    var qccellularVideoUrl: String? = null
}

class CategoryLevelThirdBean {
    var name: String? = null
    /** The product of a category that is one product; pairing tokens can be taken for it. */
    var pid: String? = null
    var icon: String? = null
    var bizType: Int = 0
    var bizValue: String? = null
    var display: CategoryDisplayBean? = null
    var sale: String? = null
    var isEnableLead: Boolean = false
    var linkModes: List<CategoryLinkModeBean> = ArrayList()
    val linkModeTypes: List<Int>
        get() = linkModes.map { it.linkMode }
}

class CategoryResultBean {
    var level1List: List<CategoryLevelOneBean>? = null
    var defaultLevel2List: List<CategoryLevelTwoBean>? = null
    var defaultWglist: List<CategoryLevelThirdBean>? = null
}
