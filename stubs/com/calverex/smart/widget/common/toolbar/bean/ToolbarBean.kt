// Stand-in for the vendor UI kit's toolbar action: a text or icon resource with a click listener.
package com.calverex.smart.widget.common.toolbar.bean

import android.view.View

class ToolbarBean(
    val textType: ToolbarActionType,
    val textId: Int,
    val typeFace: TextType = TextType.Normal,
    val listener: View.OnClickListener
) {
    constructor(textType: ToolbarActionType, textId: Int, listener: View.OnClickListener) :
        this(textType, textId, TextType.Normal, listener)

    /**
     * With a Kotlin click function ([onClick] = { ... }). The trailing parameter keeps this form out of
     * Java's overloads, where a lambda would fit both.
     */
    constructor(
        textType: ToolbarActionType,
        textId: Int,
        typeFace: TextType,
        onClick: (View) -> Unit,
        @Suppress("UNUSED_PARAMETER") kotlinOnly: Unit = Unit
    ) : this(textType, textId, typeFace, View.OnClickListener { onClick(it) })
}
