/*
 * Hosts the message push settings list and passes every switch, check and click event to a
 * CameraMsgPushPresenter made for mDevId in onCreate. Pause, resume and destroy are forwarded only
 * after the base class has run its own handling. Before onCreate the presenter is null, so each
 * forwarded call is skipped.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.CameraMsgPushPresenter

class CameraMsgPushActivity : BaseListActivity() {

    private var mPresenter: CameraMsgPushPresenter? = null

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_message_push_setting)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built only once the base onCreate has returned.
        mPresenter = CameraMsgPushPresenter(this, this, mDevId)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun onSwitched(id: String, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    override fun onChecked(id: String, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onClick(id: String) {
        mPresenter?.onClick(id)
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    companion object {

        @JvmStatic
        fun getGotoCameraMsgPushActivityIntent(devId: String?, context: Context?): Intent {
            val intent = Intent(context, CameraMsgPushActivity::class.java)
            // The device id is stored under "extra_camera_uuid", and a null devId is put in as a
            // null extra.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
