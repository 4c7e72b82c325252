/*
 * Base model for the message media players. At construction it asks ThingIPCSdk for a cloud video
 * player and a camera message object, then creates the cloud device for devId using the app cache
 * directory. Asynchronous results come back only as messages on mHandler: 10099 for device
 * creation and 11005 for deletion, with 0 for success and 1 for failure. Subclasses share
 * cloudVideo, mDuration and mProgress. onDestroy deinitialises the player and destroys the message
 * object, and onPause removes the P2P camera listener that subclasses register.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.stencil.utils.MessageUtil

abstract class BaseMediaPlayerModel(ctx: Context?, devId: String, handler: SafeHandler?) :
    BaseModel(ctx, handler), IMediaPlayerModel {

    /**
     * Null when ThingIPCSdk.getMessage() returns null; every call on it is then skipped, and no
     * result message is posted.
     */
    protected var cloudVideo: IThingCloudVideo? = null

    private var mCameraBusiness: IThingCameraMessage? = null

    /**
     * Written by subclasses; CameraAudioModel fills these from audio buffer callbacks and starts
     * playback from mProgress.
     */
    protected var mDuration = 0

    protected var mProgress = 0

    companion object {
        const val TAG = "BaseMediaPlayerModel"
    }

    /**
     * Runs inside the superclass constructor, before any subclass property initialisers, so
     * nothing called here may rely on subclass fields such as CameraAudioModel's listener.
     */
    init {
        initCameraVideoPlayer(devId)
        mCameraBusiness = ThingIPCSdk.getMessage()?.createCameraMessage()
    }

    private fun initCameraVideoPlayer(devId: String) {
        cloudVideo = ThingIPCSdk.getMessage()?.createVideoMessagePlayer()
        // The cache path comes from the AppUtils context, not from the ctx passed in.
        val cacheFilePath = AppUtils.getContext().cacheDir.path
        cloudVideo?.createCloudDevice(cacheFilePath, devId, object :
            OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                // Success carries the returned data string, and failure carries the integer error
                // code, both under 10099.
                mHandler.sendMessage(MessageUtil.getMessage(10099, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(10099, 1, errCode)
                )
            }
        })
    }

    /**
     * An empty list is logged and returns without posting anything. Otherwise, 11005 is posted
     * with 0 or 1 and no payload, and nothing is posted if mCameraBusiness is null.
     */
    fun deleteMessage(ids: List<String>) {
        if (ids.isEmpty()) {
            L.e(TAG, "ids is null, deleteMessage fail")
            return
        }
        mCameraBusiness?.deleteMotionMessageList(ids, object : IThingResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                mHandler.sendMessage(MessageUtil.getMessage(11005, 0))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(11005, 1))
            }
        })
    }

    override fun onDestroy() {
        cloudVideo?.deinitCloudVideo()
        mCameraBusiness?.destroy()
    }

    override fun onPause() {
        cloudVideo?.removeOnDelegateP2PCameraListener()
    }
}
