package com.calverex.smart.device_detail.adapter.horizontalPage

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out in horizontal pages of [rows] rows and [columns] columns: each item takes one column's
 * share of the list's width, and the list scrolls sideways.
 */
class HorizontalPageLayoutManager(rows: Int, private val columns: Int) :
    GridLayoutManager(null, rows, RecyclerView.HORIZONTAL, false) {

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        if (lp != null && width > 0) lp.width = (width - paddingLeft - paddingRight) / columns
        return super.checkLayoutParams(lp)
    }
}
