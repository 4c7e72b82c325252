package com.calverex.smart.activator.panel.search.sub.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.activator.panel.search.R
import com.calverex.stencil.base.activity.BaseActivity

/** Help for a sub-device search that finds nothing: what to check on the sub-device and the gateway. */
class SubDeviceConfigHelpListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.config_activity_sub_device_help_list)
        initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(getString(R.string.config_sub_device_search_help))
    }

    companion object {
        private const val GATEWAY_ID = "gateway_id"

        fun actionStart(context: Context, gwId: String?) {
            context.startActivity(Intent(context, SubDeviceConfigHelpListActivity::class.java).putExtra(GATEWAY_ID, gwId))
        }
    }
}
