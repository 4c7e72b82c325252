/*
 * Hosts the collision alarm list screen and hands every switch, check and click event from the
 * list to a CameraCollisionAlertPresenter made for mDevId in onCreate. Pause, resume and destroy
 * reach the presenter only after the base class has run its own handling. Until onCreate the null
 * presenter turns every forwarded call into a no-op.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.CameraCollisionAlertPresenter

class CameraCollisionAlertActivity : BaseListActivity() {

    private var mPresenter: CameraCollisionAlertPresenter? = null

    override fun getActivityTitle(): String = getString(R.string.ipc_collision_alarm)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraCollisionAlertPresenter(this, this, mDevId)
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
        fun getGotoCameraCollisionAlertActivityIntent(devId: String?, context: Context?): Intent {
            val intent = Intent(context, CameraCollisionAlertActivity::class.java)
            // The caller's device id goes under the "extra_camera_uuid" key, and a null devId is
            // kept as a null extra.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
