package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

/** The device guide's page for Wi-Fi accessory pairing (WA mode): a plain screen. */
class WifiAccessoryActivity : BaseActivity() {

    override fun getPageName(): String = WifiAccessoryActivity::class.java.simpleName

    companion object {
        const val LINK_MODE = "config_mode"

        fun actionStart(context: Context, mode: Int) {
            val intent = Intent(context, WifiAccessoryActivity::class.java).putExtra(LINK_MODE, mode)
            BaseActivityUtils.startActivity(context as? Activity, intent, 0, false)
        }
    }
}
