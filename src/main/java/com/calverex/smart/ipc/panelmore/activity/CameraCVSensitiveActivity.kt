/*
 * Hosts the movement-event sensitivity list. onCreate builds a CameraCVSensitivePresenter for
 * mDevId, and check events plus the pause, resume and destroy callbacks are passed to it after the
 * base class has handled them. The presenter field stays null until onCreate, so any forwarded
 * call before then is skipped by the safe calls.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

class CameraCVSensitiveActivity : BaseListActivity() {

    private var mPresenter: CameraCVSensitivePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraCVSensitivePresenter(this, this, mDevId)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {

    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onClick(id: String?) {

    }

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_movement_event_sensitivity)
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
        fun getCameraCVSensitiveActivityIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(activity, CameraCVSensitiveActivity::class.java)
            // The device id is stored under the "extra_camera_uuid" key, and a null devId is put
            // in as a null extra.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
