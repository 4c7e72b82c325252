package com.calverex.smart.scene.construct.extension.iconstyledialog.bean

import com.calverex.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean

/** The kinds of page of the scene style dialog. */
enum class SceneDialogContentTypeEnum {
    TYPE_PALETTE,
    TYPE_CHOOSE_ICON
}

/** One page of the scene style dialog: its title, kind and choices. */
class SceneContentViewPagerBean {
    var title: String? = null
    var contentType: SceneDialogContentTypeEnum? = null
    var contentTypeViewBean: AbsContentTypeViewBean? = null
}

/** The cover colours offered ("#RRGGBB"). */
class SceneContentTypePaletteBean : AbsContentTypeViewBean() {
    var colors: Array<String>? = null
}

/** The cover icons offered (image addresses). */
class SceneContentTypeChooseImageBeanScene : AbsContentTypeViewBean() {
    var imageUris: Array<String>? = null
}
