package com.calverex.smart.uispecs.component.dialog.bean

/** One page of a bottom tab dialog: its title, kind and content, and the state it keeps. */
class ContentViewPagerBean(
    var title: String = "",
    var contentType: ContentType = ContentType.ENUM,
    val contentCheckList: List<ContentCheckListBean>? = null,
    val initChooseActionKey: Int = -1,
    val hasUnLimitedHeight: Boolean = false,
    val contentIndicator: ContentIndicator? = null,
    val contentTypeLight: ContentTypeLight? = null,
    var isShowFooter: Boolean = true
) {
    var contentTypeViewBean: AbsContentTypeViewBean = AbsContentTypeViewBean()

    /** The page kind of the data-point dialog, when the page is one of its kinds. */
    var contentTypeEnum: ContentTypeEnum? = null

    fun setContentType(type: ContentTypeEnum) {
        contentTypeEnum = type
    }
}
