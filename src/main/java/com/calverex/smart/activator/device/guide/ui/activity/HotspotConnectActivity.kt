package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

/** The device guide's page to join the device's hotspot (secured AP pairing): a plain screen. */
class HotspotConnectActivity : BaseActivity() {

    override fun getPageName(): String = HotspotConnectActivity::class.java.simpleName

    companion object {
        const val SSID = "ssid"
        const val PASS = "pass"
        const val TOKEN = "token"
        const val UUID = "uuid"
        const val SECURITY_CONFIG = "security_config"
        const val LINK_MODE = "config_mode"

        fun actionStart(
            context: Context, ssid: String?, pass: String?, token: String?, uuid: String?,
            securityConfig: String?, mode: Int, direction: Int, finish: Boolean
        ) {
            val intent = Intent(context, HotspotConnectActivity::class.java)
                .putExtra(SSID, ssid).putExtra(PASS, pass).putExtra(TOKEN, token).putExtra(UUID, uuid)
                .putExtra(SECURITY_CONFIG, securityConfig).putExtra(LINK_MODE, mode)
            BaseActivityUtils.startActivity(context as? Activity, intent, direction, finish)
        }
    }
}
