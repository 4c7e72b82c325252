package com.calverex.smart.ipc.messagecenter.activity

import android.os.Bundle
import android.os.Handler
import android.widget.LinearLayout
import com.calverex.drawee.view.DecryptImageView
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.ipc.messagecenter.model.CameraPhotoModel

/** A camera message's picture; the toolbar deletes the message through the photo model. */
class CameraPhotoActivity : BaseCameraMediaActivity() {

    private lateinit var model: CameraPhotoModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val picture = DecryptImageView(this, null)
        picture.setImageURI(playUrl, encryptKey.toByteArray())
        binding.root.addView(picture, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        // 11005: the deletion's answer, arg1 0 when the message is gone.
        model = CameraPhotoModel(this, SafeHandler(Handler.Callback { msg ->
            if (msg.what == 11005 && msg.arg1 == 0) finish()
            true
        }))
    }

    override fun deleteMessage(id: String) {
        model.deleteMessage(id)
    }

    override fun onPageChange() {
    }

    override fun onDestroy() {
        model.onDestroy()
        super.onDestroy()
    }
}
