package com.calverex.smart.ipc.messagecenter.view

/** A camera message's audio screen. */
interface ICameraAudioView {
    fun showAudioPlaying()

    fun showAudioPause()

    /** "progress" and "duration", in milliseconds. */
    fun updatePlayProgress(videoFrameInfo: MutableMap<String, Long>)
}
