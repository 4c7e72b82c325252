package com.calverex.smart.scene.business.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

interface OnItemExposeListener {
    fun onItemViewVisible(isVisible: Boolean, pos: Int)
}

/**
 * Tells a listener which items of a list came into view as it scrolls.
 */
class ExposeUtil {
    private val exposed = HashSet<Int>()

    fun setRecyclerItemExposeListener(recyclerView: RecyclerView, listener: OnItemExposeListener) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val first = manager.findFirstVisibleItemPosition()
                val last = manager.findLastVisibleItemPosition()
                if (first < 0) return
                for (pos in first..last) {
                    if (exposed.add(pos)) listener.onItemViewVisible(true, pos)
                }
            }
        })
    }
}
