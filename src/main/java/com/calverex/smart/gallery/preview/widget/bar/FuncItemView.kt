package com.calverex.smart.gallery.preview.widget.bar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** A button of the preview's bottom bar: an icon over its title. */
class FuncItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val iconView = ImageView(context)

    val titleView = TextView(context)

    var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        titleView.setTextColor(Color.WHITE)
        addView(iconView)
        addView(titleView)
    }

    fun setIconImageResource(resId: Int) {
        iconView.setImageResource(resId)
    }
}
