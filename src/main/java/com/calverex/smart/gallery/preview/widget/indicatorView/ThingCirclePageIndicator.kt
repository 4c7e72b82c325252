package com.calverex.smart.gallery.preview.widget.indicatorView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/** One dot per page of the pager, the current one filled white. */
class ThingCirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 4 * resources.displayMetrics.density
    private var viewPager: ViewPager? = null

    /** The page shown. */
    var currentPage = 0
        private set

    fun setViewPager(viewPager: ViewPager?) {
        this.viewPager = viewPager
        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                invalidate()
            }
        })
        viewPager?.addOnAdapterChangeListener { _, _, _ -> invalidate() }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = viewPager?.adapter?.count ?: 0
        currentPage = viewPager?.currentItem ?: 0
        val gap = radius * 3
        var x = (width - (count - 1) * gap) / 2f
        for (i in 0 until count) {
            paint.color = if (i == currentPage) Color.WHITE else Color.GRAY
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += gap
        }
    }
}
