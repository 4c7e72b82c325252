package com.calverex.smart.album.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean

/**
 * A video page of the album: the video with a play button over it. Playing reports the progress
 * every PROGRESS_MS; the seek bar outside moves it through onStartTrackingTouch, onProgressChanged
 * (milliseconds) and onStopTrackingTouch, which plays on from there.
 */
class AlbumVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnAlbumVideoViewListener {
        fun onPlayStateChanged(isPlaying: Boolean)
        fun onProgressChanged(progress: Int, max: Int)
        fun onStartVideoWhenStopTrackingTouch()
    }

    companion object {
        const val PROGRESS_MS = 500L
    }

    private val videoView = VideoView(context)
    private val playButton = ImageView(context)
    private var listener: OnAlbumVideoViewListener? = null
    private var bean: MediaBean? = null
    private var position = 0
    private val reportProgress = object : Runnable {
        override fun run() {
            if (videoView.isPlaying) {
                listener?.onProgressChanged(videoView.currentPosition, videoView.duration)
                postDelayed(this, PROGRESS_MS)
            }
        }
    }

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        playButton.setImageResource(R.drawable.camera_album_video_play)
        playButton.setOnClickListener { if (videoView.isPlaying) pause() else play() }
        addView(playButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        videoView.setOnCompletionListener {
            position = 0
            playButton.visibility = VISIBLE
            listener?.onPlayStateChanged(false)
        }
    }

    fun setData(bean: MediaBean) {
        if (this.bean != bean) {
            this.bean = bean
            position = 0
            videoView.setVideoURI(bean.mediaUri)
        }
    }

    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        this.listener = listener
    }

    val isPlaying: Boolean
        get() = videoView.isPlaying

    private fun play() {
        videoView.seekTo(position)
        videoView.start()
        playButton.visibility = GONE
        listener?.onPlayStateChanged(true)
        removeCallbacks(reportProgress)
        post(reportProgress)
    }

    private fun pause() {
        position = videoView.currentPosition
        videoView.pause()
        playButton.visibility = VISIBLE
        removeCallbacks(reportProgress)
        listener?.onPlayStateChanged(false)
    }

    /** The play button shows outside immersion, and while the video is paused. */
    fun onImmersionModeChanged(isImmersed: Boolean, isAnimate: Boolean) {
        val show = !isImmersed || !videoView.isPlaying
        if (isAnimate) {
            playButton.animate().alpha(if (show) 1f else 0f).setDuration(200).start()
        } else {
            playButton.alpha = if (show) 1f else 0f
        }
    }

    /** Back on the page after the screen was left: the video reopens where it stood. */
    fun onActivityRestart() {
        bean?.let { videoView.setVideoURI(it.mediaUri) }
        videoView.seekTo(position)
    }

    fun onStartTrackingTouch() {
        if (videoView.isPlaying) {
            position = videoView.currentPosition
            videoView.pause()
            removeCallbacks(reportProgress)
        }
    }

    fun onProgressChanged(progress: Int) {
        position = progress
        videoView.seekTo(progress)
    }

    fun onStopTrackingTouch() {
        play()
        listener?.onStartVideoWhenStopTrackingTouch()
    }

    /** Another page shows: the video stops where it is. */
    fun stopVideo() {
        if (videoView.isPlaying) {
            pause()
        }
    }
}
