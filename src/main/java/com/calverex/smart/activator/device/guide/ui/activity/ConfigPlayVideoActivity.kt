/*
 * Plays a configuration-guide video full screen, opened with a shared-element transition from the
 * view the user tapped and given its URL through an intent extra. initWidget binds the views,
 * attaches the seek bar, sets the source and starts playback. The button toggles play and pause
 * based on isPlaying. onPause pauses playback, onResume restarts it, and the two icons are
 * theme-tinted and built lazily on first use.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.base.HBaseActivity
import com.calverex.smart.activator.device.guide.ui.adapter.DefaultPadStyleAdapter
import com.calverex.smart.activator.ui.kit.viewutil.VideoPlayView
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.PadStyleAdapter

/**
 * 配网指引视频播放页面
 */
class ConfigPlayVideoActivity : HBaseActivity<BasePresenter>() {

    /**
     * Lazy, so the drawable is loaded and tinted only once the activity exists and an icon is
     * first needed.
     */
    private val configPause by lazy {
        DrawableUtils.tintDrawable(
            ContextCompat.getDrawable(this, R.drawable.config_pause)!!,
            ThingTheme.M1().n1
        )
    }
    private val configPlay by lazy {
        DrawableUtils.tintDrawable(
            ContextCompat.getDrawable(this, R.drawable.config_play)!!,
            ThingTheme.M1().n1
        )
    }

    companion object {

        const val VIDEO_URL = "video_url"
        /**
         * A null activity launches nothing. The tapped view is paired with the transition name
         * "share", which the opened layout must also use for the shared-element animation to
         * match.
         */
        fun actionStart(activity: Activity?, url: String, view: View) {
            activity?.let {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    Pair.create(view, "share")
                )
                val intent = Intent(
                    it,
                    ConfigPlayVideoActivity::class.java
                ).putExtra(VIDEO_URL, url)
                it.startActivity(intent, options.toBundle())
            }
        }
    }


    /**
     * These stay null until initWidget binds them from the layout.
     */
    private var videoPlayView: VideoPlayView? = null
    private var mSeekBar: SeekBar? = null
    private var ivClose: ImageView? = null
    private var ivPlayOrStop: ImageView? = null

    override fun getLayoutResId(): Int {
        return R.layout.activator_activity_play_video
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, Color.TRANSPARENT, true, false)
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return DefaultPadStyleAdapter()
    }

    override fun initWidget() {
        super.initWidget()
        videoPlayView = findViewById(R.id.videoPlayView)
        mSeekBar = findViewById(R.id.mSeekBar)
        ivClose = findViewById(R.id.ivClose)
        ivPlayOrStop = findViewById(R.id.ivPlayOrStop)
        videoPlayView?.apply {
            // The seek bar is attached before the source is set and playback starts.
            setUpSeekbar(mSeekBar!!)
        }
        videoPlayView?.apply {
            // A missing URL extra becomes an empty source.
            setSource(intent?.getStringExtra(VIDEO_URL) ?: "")
        }

        videoPlayView?.apply {
            play()
        }

        ivClose?.setOnClickListener {
            finish()
        }
        ivPlayOrStop?.setOnClickListener {
            checkPlayBtn()
        }
        // When playback ends, the pause icon is shown and the player paused, so the next tap finds
        // isPlaying false and restarts playback through checkPlayBtn.
        videoPlayView?.setOnCompletionListener {
            ivPlayOrStop?.setImageDrawable(configPause)
            videoPlayView?.pause()
        }
    }

    /**
     * The !! holds because this is reached only from the click listener set in initWidget, after
     * videoPlayView is assigned.
     */
    private fun checkPlayBtn() {
        if (videoPlayView!!.isPlaying) {
            ivPlayOrStop?.setImageDrawable(configPause)
            videoPlayView?.pause()
        } else {
            ivPlayOrStop?.setImageDrawable(configPlay)
            videoPlayView?.play()
        }
    }

    override fun onPause() {
        super.onPause()
        videoPlayView?.pause()
    }

    /**
     * Playback restarts on every resume, whatever its state before onPause, so a video the user
     * paused plays again on return.
     */
    override fun onResume() {
        super.onResume()
        videoPlayView?.play()
        ivPlayOrStop?.setImageDrawable(configPlay)
    }
}
