package com.calverex.smart.uispecs.component.dialog.bean

/** An option of an options page. */
class ContentCheckListBean(
    val text: String,
    val isSelected: Boolean = false,
    val forwardImageUrl: String? = null
)
