package com.calverex.smart.ipc.messagecenter.activity

import android.os.Bundle
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityMediaBinding
import com.calverex.stencil.base.activity.BaseActivity

/**
 * A camera message's media screen: the message's media address and key come with the intent; the
 * toolbar deletes the message.
 */
abstract class BaseCameraMediaActivity : BaseActivity() {

    protected lateinit var binding: CameraActivityMediaBinding
    protected var playUrl: String = ""
    protected var encryptKey: String = ""
    protected var messageId: String = ""

    abstract fun deleteMessage(id: String)

    /** Another message of the list is shown. */
    abstract fun onPageChange()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityMediaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        playUrl = intent.getStringExtra(EXTRA_PLAY_URL) ?: ""
        encryptKey = intent.getStringExtra(EXTRA_ENCRYPT_KEY) ?: ""
        messageId = intent.getStringExtra(EXTRA_MESSAGE_ID) ?: ""
        initToolbar()
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        setDisplayHomeAsUpEnabled()
        setDisplayRightRedSave { deleteMessage(messageId) }.text = getString(R.string.delete)
    }

    override fun getPageName(): String = javaClass.simpleName

    companion object {
        const val EXTRA_PLAY_URL = "playUrl"
        const val EXTRA_ENCRYPT_KEY = "encryptKey"
        const val EXTRA_MESSAGE_ID = "messageId"
        const val EXTRA_TITLE = "title"
    }
}
