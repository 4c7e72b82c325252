/*
 * Shows the audio panel for a camera message and lets a CameraAudioPresenter drive playback of the
 * inherited playUrl with encryptKey. The header play button and the panel's progress controller
 * send user actions to the presenter. The presenter reports back through showAudioPause,
 * showAudioPlaying and updatePlayProgress. Lifecycle callbacks are forwarded so the presenter can
 * pause, resume and release playback.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityAudioPanelBinding
import com.calverex.smart.ipc.messagecenter.presenter.CameraAudioPresenter
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController
import com.calverex.smart.ipc.messagecenter.view.ICameraAudioView

class CameraAudioActivity : BaseCameraMediaActivity(), ICameraAudioView, VideoPlayerController.MediaPlayerControlImpl, View.OnClickListener {

    private lateinit var audioBinding: CameraActivityAudioPanelBinding
    private var mPresenter: CameraAudioPresenter? = null

    private fun initAudioData() {
        binding.ivMediaController.visibility = View.VISIBLE
        binding.ivMediaController.setOnClickListener(this)
        audioBinding.root.visibility = View.VISIBLE
        audioBinding.audioPlayerController.setMediaControl(this)
    }

    private fun initPresenter() {
        // Created after initAudioData, so the views already exist when the presenter starts
        // calling back into this activity.
        mPresenter = CameraAudioPresenter(this, "", this, playUrl, encryptKey)
    }

    override fun deleteMessage(id: String) {
        mPresenter?.deleteMessage(listOf(id))
    }

    override fun onClick(v: View?) {
        // A click toggles playback; the icon changes only when the presenter calls showAudioPause
        // or showAudioPlaying.
        mPresenter?.playPauseAudio(playUrl, encryptKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before initAudioData, because reading an unset lateinit property
        // throws.
        audioBinding = binding.messageAudioPanel
        initAudioData()
        initPresenter()
    }

    override fun onDestroy() {
        // Releases the presenter before the activity is torn down by super.
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    override fun onPageChange() {
    }

    override fun onPause() {
        mPresenter?.onPause()
        super.onPause()
    }

    override fun onPlay() {}

    override fun onProgress(state: VideoPlayerController.VideoProgressState?, progress: Int) {
        // The controller's progress value is used directly as the seek position, and the state is
        // ignored.
        mPresenter?.seekTo(progress)
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    override fun showAudioPause() {
        binding.ivMediaController.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.camera_media_play))
    }

    override fun showAudioPlaying() {
        binding.ivMediaController.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.camera_media_pause))
    }

    override fun updatePlayProgress(videoFrameInfo: MutableMap<String, Long>) {
        try {
            // A missing key makes checkNotNull throw, so the catch below skips the update.
            // Example: duration 90000 and progress 30000 set the bar maximum to 90000 and its
            // position to 30000.
            val duration = checkNotNull(videoFrameInfo["duration"]) { "" }.toInt()
            val progress = checkNotNull(videoFrameInfo["progress"]) { "" }.toInt()
            audioBinding.audioPlayerController.setProgressMax(duration)
            audioBinding.audioPlayerController.setProgressBar(progress, 0)
            audioBinding.audioPlayerController.setPlayProgressTxt(progress, duration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
