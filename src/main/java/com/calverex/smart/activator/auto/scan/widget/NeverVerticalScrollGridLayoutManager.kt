package com.calverex.smart.activator.auto.scan.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid that never scrolls vertically (it sits in a vertical list); a horizontal grid still scrolls.
 */
class NeverVerticalScrollGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean = false
}
