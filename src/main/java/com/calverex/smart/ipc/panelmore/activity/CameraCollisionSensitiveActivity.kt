/*
 * Hosts the alarm sensitivity list. onCreate builds a CameraCollisionSensitivePresenter for
 * mDevId, and check events plus pause, resume and destroy are forwarded to it once the base class
 * has handled them. Before onCreate the presenter is null, so the safe calls skip forwarding.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

class CameraCollisionSensitiveActivity : BaseListActivity() {

    private var mPresenter: CameraCollisionSensitivePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built only after super.onCreate has returned, so the base setup is finished before the
        // presenter exists.
        mPresenter = CameraCollisionSensitivePresenter(this, this, mDevId)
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
        return getString(R.string.ipc_alarm_sensitivity)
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
        fun getCameraCollisionSensitiveActivityIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(activity, CameraCollisionSensitiveActivity::class.java)
            // The device id travels under the "extra_camera_uuid" key.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
