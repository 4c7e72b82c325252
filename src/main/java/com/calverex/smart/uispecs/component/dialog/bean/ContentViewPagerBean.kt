package com.calverex.smart.uispecs.component.dialog.bean

/** One page of a bottom tab dialog: its title, kind and content, and the state it keeps. */
class ContentViewPagerBean(
    val title: String = "",
    val contentType: ContentType = ContentType.ENUM,
    val contentCheckList: List<ContentCheckListBean>? = null,
    val initChooseActionKey: Int = -1,
    val hasUnLimitedHeight: Boolean = false,
    val contentIndicator: ContentIndicator? = null,
    val contentTypeLight: ContentTypeLight? = null,
    val isShowFooter: Boolean = true
) {
    val contentTypeViewBean = AbsContentTypeViewBean()
}
