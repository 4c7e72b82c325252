package com.calverex.smart.activator.ui.kit.viewutil

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.SeekBar
import android.widget.VideoView

/**
 * The pairing guide's video player: the platform's video view, with a seek bar that follows the
 * playback and moves it when dragged.
 */
class VideoPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VideoView(context, attrs) {
    private var seekBar: SeekBar? = null

    private val follow = object : Runnable {
        override fun run() {
            seekBar?.let {
                if (duration > 0) {
                    it.max = duration
                    it.progress = currentPosition
                }
            }
            postDelayed(this, FOLLOW_MILLIS)
        }
    }

    fun setUpSeekbar(seekBar: SeekBar) {
        this.seekBar = seekBar
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) seekTo(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }

    /** The address of the video; an empty one plays nothing. */
    fun setSource(url: String) {
        if (url.isNotEmpty()) setVideoURI(Uri.parse(url))
    }

    fun play() {
        start()
        removeCallbacks(follow)
        post(follow)
    }

    override fun pause() {
        super.pause()
        removeCallbacks(follow)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(follow)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val FOLLOW_MILLIS = 500L
    }
}
