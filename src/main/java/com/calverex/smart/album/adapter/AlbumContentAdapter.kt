/*
 * Shows a list of MediaBean items in a RecyclerView, creating a zoomable photo holder or a video
 * holder for each item according to its isVideo flag. Each holder keeps a weak reference back to
 * the adapter, so photo taps, video clicks and play-state changes can change one shared immersion
 * flag, which is reported to the registered listener. Page events such as scrolling, restart and
 * seek-bar changes arrive as integer payloads in a partial bind and are routed to the matching
 * holder. A full bind loads the media. Immersion changes, progress reports and seek-bar reads
 * reach outside code only when a listener has been set.
 */
package com.calverex.smart.album.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.view.AlbumVideoView
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.DefaultZoomableController
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView

import java.lang.ref.WeakReference

class AlbumContentAdapter (
    private val mContext: Context
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Payload codes sent with notifyItemChanged(position, payload). Only the first payload of a
     * bind is examined, and it is compared against these values.
     */
    companion object{
        const val PAYLOAD_PAGE_SCROLLED: Int = 100
        const val PAYLOAD_PAGE_RESTART: Int = 101
        const val PAYLOAD_SEEK_PROGRESS_CHANGED: Int = 102
        const val PAYLOAD_SEEK_START: Int = 103
        const val PAYLOAD_SEEK_STOP: Int = 104
    }
    private var mMediaList: MutableList<MediaBean> = ArrayList()
    /**
     * One flag for the whole adapter. Every holder reads and changes this same value, not a
     * per-item state.
     */
    private var isImmersed: Boolean = false
    /**
     * Every list change goes through here, so the listener hears about it only after RecyclerView
     * has been told.
     */
    private fun notifyDataChanged() {
        notifyDataSetChanged()
        onAlbumContentAdapterListener?.onNotifyDataSetChanged()
    }

    /**
     * Toggles the flag with animation. Photo single taps and video clicks both come through this
     * method.
     */
    internal fun switchImmersionMode() {
        switchImmersionMode(!isImmersed, true)
    }

    /**
     * Bounds-checked. With 3 items, position 3 or -1 returns null instead of throwing.
     */
    fun getItemBean(position: Int): MediaBean? {
        return if (position in 0..<mMediaList.size) {
            mMediaList[position]

        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return mMediaList.size
    }

    /**
     * Matches by MediaBean equality and returns -1 when the bean is not in the list.
     */
    fun getItemIndex(mediaBean: MediaBean): Int {
        return mMediaList.indexOf(mediaBean)
    }

    /**
     * Returns 2 for video and 1 for photo. These numbers must match the cases in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mMediaList[position].isVideo) {
            true -> {
                2
            }
            else -> {
                1
            }
        }
    }

    /**
     * Full bind. Every holder created here implements IMediaViewHolder, so the media is always
     * loaded.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IMediaViewHolder) {
            val holder : IMediaViewHolder = holder as IMediaViewHolder
            holder?.onBindViewHolder(mMediaList[position])
        }
    }

    /**
     * Any view type other than 2 falls through to a photo holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       return  when(viewType) {
           2 -> {
               VideoViewHolder(
                   LayoutInflater.from(mContext).inflate(R.layout.camera_album_recycle_item_video, parent, false),
                   WeakReference(this)
               )
           }

           else -> {
               PhotoViewHolder(
                   LayoutInflater.from(mContext).inflate(R.layout.camera_album_recycle_item_photo, parent, false),
                   WeakReference(this)
               )
           }
       }
    }

    /**
     * Removes the first equal element. If none matches, the list is unchanged but the change is
     * still notified.
     */
    fun removeItem(mediaBean: MediaBean) {
        mMediaList.remove(mediaBean)
        notifyDataChanged()
    }

    private var onAlbumContentAdapterListener: OnAlbumContentAdapterListener? = null

    fun setOnAlbumContentAdapterListener(l: OnAlbumContentAdapterListener) {
        onAlbumContentAdapterListener = l
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the entries are copied into the
     * adapter's own list, so later changes to the caller's list do not affect it.
     */
    fun updateData(mediaList: List<MediaBean>?) {
        if (mediaList == null) {
            return
        }

        mMediaList.clear()
        mMediaList.addAll(mediaList)
        notifyDataChanged()
    }

    /**
     * The early return makes a request for the current state a no-op, so the listener is notified
     * only on a real change. For example, a play-state change while already immersed does nothing.
     */
    private fun switchImmersionMode(isImmersed: Boolean, isAnimate: Boolean) {
        if (this.isImmersed == isImmersed) {
            return
        }

        this.isImmersed = isImmersed
        if (onAlbumContentAdapterListener != null) {
            onAlbumContentAdapterListener!!.onSwitchImmersionMode(isImmersed, isAnimate)
        }
    }

    /**
     * isSelected restricts progress reports to the chosen item. seekBarProgress is read when a
     * seek-progress payload arrives.
     */
    interface OnAlbumContentAdapterListener {
        fun onNotifyDataSetChanged()
        fun isSelected(bean: MediaBean): Boolean
        fun onSwitchImmersionMode(isImmersed: Boolean, isAnimate: Boolean)
        fun onVideoProgressChanged(progress: Int, max: Int)
        val seekBarProgress: Int
    }

    interface IMediaViewHolder {
        var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?
        fun onBindViewHolder(bean: MediaBean)
        fun onViewPagerScrolled()
    }

     class PhotoViewHolder(itemView: View, override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?) :
        RecyclerView.ViewHolder(itemView), IMediaViewHolder {

        /**
         * Each bind builds a new Fresco request and a zoom controller capped at 3x. Double-tap
         * events go to DoubleTapGestureListener, and a confirmed single tap (not part of a double
         * tap) toggles immersion.
         */
        override fun onBindViewHolder(bean: MediaBean) {
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(bean.mediaUri).build()
            val controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build()
            val zoomableController: DefaultZoomableController = AnimatedZoomableControllerSupport.newInstance()!!
            zoomableController.setMaxScaleFactor(3f)
            val draweeView = itemView.findViewById(R.id.view_zoomable_image) as ZoomableDraweeView
            draweeView.zoomableController = zoomableController
            draweeView.controller = controller
            draweeView.setAllowTouchInterceptionWhileZoomed(false)
            val listener = DoubleTapGestureListener(draweeView)
            draweeView.setTapListener(object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return listener.onDoubleTapEvent(e)
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    mAlbumContentAdapter?.get()?.switchImmersionMode()
                    return true
                }
            })
        }

        /**
         * A photo has no playback to stop when the page scrolls.
         */
        override fun onViewPagerScrolled() {
        }
    }

     class VideoViewHolder(itemView: View, override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?) :
        RecyclerView.ViewHolder(itemView), IMediaViewHolder {
        /**
         * Cached at bind so the payload methods below can reach the view. It stays null before the
         * first bind, and those calls then do nothing.
         */
        private var videoView: AlbumVideoView? = null
        override fun onBindViewHolder(bean: MediaBean) {
            videoView = itemView.findViewById(R.id.view_album_video) as AlbumVideoView?
            if (videoView != null) {
                videoView!!.setData(bean)
            }
            if (videoView != null) {
                // The toggle runs first, so reading adapter.isImmersed afterwards gives the new
                // state, which is pushed to the view with animation.
                videoView!!.setOnClickListener {
                    val adapter = mAlbumContentAdapter?.get()
                    if (adapter != null) {
                        adapter.switchImmersionMode()
                        if (videoView != null) {
                            videoView!!.onImmersionModeChanged(adapter.isImmersed, true)
                        }
                    }
                }
            }
            if (videoView != null) {
                videoView!!.setOnAlbumVideoViewListener(object : AlbumVideoView.OnAlbumVideoViewListener {
                    // Any play-state change, starting or pausing, forces the immersed state
                    // without animation.
                    override fun onPlayStateChanged(isPlaying: Boolean) {
                        mAlbumContentAdapter?.get()?.switchImmersionMode(true, false)
                        if (videoView != null) {
                            videoView!!.onImmersionModeChanged(true, false)
                        }
                    }

                    // Progress is forwarded only when the listener reports this bean as selected,
                    // so other bound holders cannot overwrite the progress shown for the selected
                    // item.
                    override fun onProgressChanged(progress: Int, max: Int) {
                        val adapter = mAlbumContentAdapter?.get()
                        val listener = adapter?.onAlbumContentAdapterListener
                        if (mAlbumContentAdapter != null && adapter != null && listener != null && listener.isSelected(
                                bean
                            )
                        ) {
                            val currentAdapter = mAlbumContentAdapter?.get()
                            if (currentAdapter != null) {
                                val currentListener = currentAdapter.onAlbumContentAdapterListener
                                if (currentListener != null) {
                                    currentListener.onVideoProgressChanged(progress, max)
                                }
                            }
                        }
                    }

                    // After the user releases the seek bar and playback resumes, immersion is
                    // re-entered 2000 ms later with animation. If the adapter has been collected
                    // by then, nothing happens.
                    override fun onStartVideoWhenStopTrackingTouch() {
                        videoView?.postDelayed({
                            mAlbumContentAdapter?.get()?.switchImmersionMode(true, true)
                        }, 2000)
                    }
                })
            }
        }

        /**
         * Each of these forwarding methods does nothing until a bind has found the video view.
         */
        fun onActivityRestart() {
            videoView?.onActivityRestart()
        }

        fun onProgressChanged(progress: Int) {
            videoView?.onProgressChanged(progress)
        }

        fun onStartTrackingTouch() {
            videoView?.onStartTrackingTouch()
        }

        fun onStopTrackingTouch() {
            videoView?.onStopTrackingTouch()
        }

        /**
         * Stops playback when its page is scrolled away, so hidden videos do not keep playing.
         */
        override fun onViewPagerScrolled() {
            if (videoView != null) {
                videoView!!.stopVideo()
            }
        }
    }

    /**
     * A partial bind handles only payloads[0]. Unknown values are ignored without rebinding, and
     * an empty payload list falls back to a full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        if (payloads.size > 0) {
            when (payloads[0]) {
                PAYLOAD_PAGE_SCROLLED -> {
                    if (holder is IMediaViewHolder) {

                        val holder : IMediaViewHolder = holder as IMediaViewHolder
                        holder?.onViewPagerScrolled()
                    }
                }

                PAYLOAD_PAGE_RESTART -> {
                    if (holder is VideoViewHolder) {
                        holder.onActivityRestart()
                    }
                }

                // The new position is read from the listener, not from the payload. Without a
                // listener, nothing changes.
                PAYLOAD_SEEK_PROGRESS_CHANGED -> {
                    if (holder is VideoViewHolder) {
                        onAlbumContentAdapterListener?.let {
                            items ->
                            holder.onProgressChanged(items.seekBarProgress)
                        }
                    }
                }

                PAYLOAD_SEEK_START -> {
                    if (holder is VideoViewHolder) {
                        holder.onStartTrackingTouch()
                    }
                }

                PAYLOAD_SEEK_STOP -> {
                    if (holder is VideoViewHolder) {
                        holder.onStopTrackingTouch()
                    }
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }
}
