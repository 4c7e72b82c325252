package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

/** The device guide's code page for scan modes (NB, QR code, Bluetooth code): a plain screen. */
class DeviceQRCodeConfigActivity : BaseActivity() {

    override fun getPageName(): String = DeviceQRCodeConfigActivity::class.java.simpleName

    companion object {
        const val LINK_MODE = "config_mode"
        const val UUID = "uuid"
        const val MAC = "mac"

        fun actionStart(context: Context, mode: Int, uuid: String?, mac: String?, direction: Int, finish: Boolean) {
            val intent = Intent(context, DeviceQRCodeConfigActivity::class.java)
                .putExtra(LINK_MODE, mode).putExtra(UUID, uuid).putExtra(MAC, mac)
            BaseActivityUtils.startActivity(context as? Activity, intent, direction, finish)
        }
    }
}
