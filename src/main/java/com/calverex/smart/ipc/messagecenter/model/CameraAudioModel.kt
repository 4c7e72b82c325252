/*
 * Plays a message's audio through the shared cloudVideo player and reports each step to mHandler.
 * It posts 11001 for play, 11002 for pause, 11003 for resume, 11004 for stop, 10104 when playback
 * closes, and 10100 for progress. onResume registers a P2P listener whose audio buffer callbacks
 * store progress and duration in mProgress and mDuration; the base onPause removes it. The
 * two-argument playAudio starts from the stored mProgress, and onStopAudio resets it to 0 so the
 * next play starts from the beginning.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.stencil.utils.MessageUtil
import java.util.HashMap

class CameraAudioModel(ctx: Context?, devId: String, handler: SafeHandler?) :
    BaseMediaPlayerModel(ctx, devId, handler), ICameraAudioModel {

    companion object {
        const val TAG = "CameraAudioModel"
    }

    override fun onResume() {
        cloudVideo?.registorOnP2PCameraListener(listener)
    }

    /**
     * Starts from mProgress, the last position the listener reported. Example: after a callback
     * with progress 4200, this call starts at 4200 unless onStopAudio has set it back to 0.
     */
    override fun playAudio(audioUrl: String, encryptKey: String) {
        cloudVideo?.playAudio(audioUrl, mProgress, encryptKey, object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(11001, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(11001, 1, errCode))
            }
        }, audioCloseCb)
    }

    /**
     * Uses the caller's start position instead; mProgress changes only when the listener next
     * reports.
     */
    override fun playAudio(audioUrl: String, encryptKey: String, progress: Int) {
        cloudVideo?.playAudio(audioUrl, progress, encryptKey, object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(11001, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(11001, 1, errCode))
            }
        }, audioCloseCb)
    }

    /**
     * Like the calls below, this posts 0 with the data on success or 1 with the error code on
     * failure.
     */
    override fun pauseAudio() {
        cloudVideo?.pauseAudio(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(11002, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(11002, 1, errCode))
            }
        })
    }

    override fun resumeAudio() {
        cloudVideo?.resumeAudio(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(11003, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(11003, 1, errCode))
            }
        })
    }

    /**
     * Does not touch mProgress; onStopAudio resets it separately.
     */
    override fun stopAudio() {
        cloudVideo?.stopAudio(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(11004, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(11004, 1, errCode))
            }
        })
    }

    /**
     * Without this call, the next two-argument playAudio starts from the old position.
     */
    override fun onStopAudio() {
        mProgress = 0
    }

    /**
     * Passed as the last argument by both playAudio overloads. On either outcome, it calls
     * audioClose before posting 10104 with 0 and the data, or with 1 and the error code.
     */
    private val audioCloseCb = object : OperationCallBack {
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
            cloudVideo?.audioClose()
            mHandler.sendMessage(MessageUtil.getMessage(10104, 0, data))
        }

        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
            cloudVideo?.audioClose()
            mHandler.sendMessage(MessageUtil.getMessage(10104, 1, errCode))
        }
    }

    /**
     * Active only after onResume registers it, and until the base onPause removes it.
     */
    private val listener = object : AbsP2pCameraListener() {
        override fun onReceiveAudioBufferData(
            nSampleRate: Int,
            nChannelNum: Int,
            nBitWidth: Int,
            nTimeStamp: Long,
            progress: Long,
            duration: Long
        ) {
            // A callback with both values 0 is ignored, leaving the stored position and the UI
            // unchanged.
            if (progress == 0L && duration == 0L) {
                return
            }
            // The Long values are narrowed with toInt, so anything above Int.MAX_VALUE wraps
            // around.
            mProgress = progress.toInt()
            mDuration = duration.toInt()

            // The posted map keeps the original Long values, not the narrowed ints.
            val map: MutableMap<String, Any> = HashMap(2)
            map["progress"] = progress
            map["duration"] = duration
            mHandler.sendMessage(MessageUtil.getMessage(10100, 0, map))
        }
    }
}
