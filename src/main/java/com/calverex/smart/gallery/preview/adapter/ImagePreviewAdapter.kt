package com.calverex.smart.gallery.preview.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView

/** The preview's pages: one zoomable picture each; a double tap zooms, a single tap is reported. */
class ImagePreviewAdapter(
    private val context: Context,
    private var photos: List<PhotoInfo>,
    private val maxZoomScale: Float
) : PagerAdapter() {

    interface OnGalleryViewClickListener {
        fun onGalleryViewClick()
    }

    private var listener: OnGalleryViewClickListener? = null

    fun setGalleryViewClickListener(listener: OnGalleryViewClickListener) {
        this.listener = listener
    }

    fun setData(photos: List<PhotoInfo>) {
        this.photos = ArrayList(photos)
        notifyDataSetChanged()
    }

    fun getData(): List<PhotoInfo> = photos

    override fun getCount(): Int = photos.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = ZoomableDraweeView(context)
        val zoom = AnimatedZoomableControllerSupport.newInstance()
        zoom.setMaxScaleFactor(maxZoomScale)
        page.zoomableController = zoom
        page.setImageURI(photos[position].originalUrl)
        val doubleTap = DoubleTapGestureListener(page)
        page.setTapListener(object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTapEvent(e: MotionEvent): Boolean = doubleTap.onDoubleTapEvent(e)

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                listener?.onGalleryViewClick()
                return true
            }
        })
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}
