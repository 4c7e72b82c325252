/*
 * Deletes a single motion message by id through a camera message object that ThingIPCSdk creates
 * at construction. It posts 11005 to mHandler, with 0 on success or 1 on error. onDestroy destroys
 * that object, and if getMessage() returned null, no delete call is made and nothing is posted.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.stencil.utils.MessageUtil

class CameraPhotoModel(context: Context, safeHandler: SafeHandler) :
    BaseModel(context, safeHandler) {
    private var mCameraMessage: IThingCameraMessage? = null

    init {
        mCameraMessage = ThingIPCSdk.getMessage()?.createCameraMessage()
    }

    /**
     * Wraps the single id in a one-element list for deleteMotionMessageList, and the result
     * message carries no payload.
     */
    fun deleteMessage(id: String) {
        mCameraMessage?.deleteMotionMessageList(
            arrayListOf<String>(id), object : IThingResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    mHandler.sendMessage(MessageUtil.getMessage(11005, 0))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    mHandler.sendMessage(MessageUtil.getMessage(11005, 1))
                }
            }
        )
    }

    override fun onDestroy() {
        mCameraMessage?.destroy()
    }
}
