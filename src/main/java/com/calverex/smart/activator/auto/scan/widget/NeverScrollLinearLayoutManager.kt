package com.calverex.smart.activator.auto.scan.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A linear list that lays out all its rows and never scrolls itself (it sits in a scrolling list).
 */
class NeverScrollLinearLayoutManager(context: Context, orientation: Int) : LinearLayoutManager(context, orientation, false) {
    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false
}
