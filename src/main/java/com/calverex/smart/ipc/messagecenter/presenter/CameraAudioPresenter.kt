package com.calverex.smart.ipc.messagecenter.presenter

import android.app.Activity
import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.ipc.messagecenter.model.CameraAudioModel
import com.calverex.smart.ipc.messagecenter.view.ICameraAudioView

/**
 * Plays, pauses, resumes and seeks a camera message's audio, and deletes the message, over
 * [CameraAudioModel]; the model's answers come back as handler messages.
 */
class CameraAudioPresenter(
    context: Context,
    devId: String,
    private val view: ICameraAudioView,
    private val playUrl: String,
    private val encryptKey: String
) : BasePresenter(context) {

    private enum class State { STOPPED, PLAYING, PAUSED }

    private val model = CameraAudioModel(context, devId, mHandler)
    private var state = State.STOPPED

    fun playPauseAudio(url: String, key: String) {
        when (state) {
            State.STOPPED -> model.playAudio(url, key)
            State.PLAYING -> model.pauseAudio()
            State.PAUSED -> model.resumeAudio()
        }
    }

    fun seekTo(progress: Int) {
        model.playAudio(playUrl, encryptKey, progress)
    }

    fun deleteMessage(ids: List<String>) {
        model.deleteMessage(ids)
    }

    fun onResume() {
        model.onResume()
    }

    fun onPause() {
        if (state == State.PLAYING) {
            model.pauseAudio()
        }
        model.onPause()
    }

    @Suppress("UNCHECKED_CAST")
    override fun handleMessage(msg: Message): Boolean {
        val ok = msg.arg1 == 0
        when (msg.what) {
            11001, 11003 -> if (ok) {
                state = State.PLAYING
                view.showAudioPlaying()
            }
            11002 -> if (ok) {
                state = State.PAUSED
                view.showAudioPause()
            }
            10100 -> view.updatePlayProgress(msg.obj as MutableMap<String, Long>)
            10104 -> {
                model.onStopAudio()
                state = State.STOPPED
                view.showAudioPause()
            }
            11005 -> if (ok) (mContext as? Activity)?.finish()
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.onDestroy()
    }
}
