package com.calverex.smart.device_detail.adapter.horizontalPage

import androidx.recyclerview.widget.RecyclerView

/**
 * Makes a sideways list scroll a page (the list's width) at a time: when a fling or drag ends, the list
 * settles on the nearest page and the page listener hears its index.
 */
class PagingScrollHelper {

    private var recyclerView: RecyclerView? = null
    private var listener: ((Int) -> Unit)? = null
    private var offsetX = 0

    /** The pages the list's content fills, at least one. */
    val pageCount: Int
        get() {
            val rv = recyclerView ?: return 1
            if (rv.width == 0) return 1
            val range = rv.computeHorizontalScrollRange()
            return maxOf(1, (range + rv.width - 1) / rv.width)
        }

    fun setUpRecycleView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                offsetX += dx
            }

            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || rv.width == 0) return
                val page = ((offsetX + rv.width / 2) / rv.width).coerceIn(0, pageCount - 1)
                val maxScroll = maxOf(0, rv.computeHorizontalScrollRange() - rv.computeHorizontalScrollExtent())
                val target = minOf(page * rv.width, maxScroll)
                if (target != offsetX) {
                    rv.smoothScrollBy(target - offsetX, 0)
                } else {
                    listener?.invoke(page)
                }
            }
        })
    }

    fun setOnPageChangeListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /** Back to the first page. */
    fun reset() {
        recyclerView?.scrollToPosition(0)
        offsetX = 0
    }
}
