package com.calverex.smart.ipc.messagecenter.model

/** Plays a camera message's audio. */
interface ICameraAudioModel {
    fun playAudio(audioUrl: String, encryptKey: String)

    fun playAudio(audioUrl: String, encryptKey: String, progress: Int)

    fun pauseAudio()

    fun resumeAudio()

    fun stopAudio()

    fun onStopAudio()
}
