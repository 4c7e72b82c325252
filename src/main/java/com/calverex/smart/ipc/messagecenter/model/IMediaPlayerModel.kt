package com.calverex.smart.ipc.messagecenter.model

/** A player of a camera's cloud message media, following its screen's lifecycle. */
interface IMediaPlayerModel {
    fun onResume()

    fun onPause()

    fun onDestroy()
}
