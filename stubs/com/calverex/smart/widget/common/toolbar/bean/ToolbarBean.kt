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

    constructor(textType: ToolbarActionType, textId: Int, typeFace: TextType, onClick: (View) -> Unit) :
        this(textType, textId, typeFace, View.OnClickListener { onClick(it) })

    constructor(textType: ToolbarActionType, textId: Int, onClick: (View) -> Unit) :
        this(textType, textId, TextType.Normal, View.OnClickListener { onClick(it) })
}
