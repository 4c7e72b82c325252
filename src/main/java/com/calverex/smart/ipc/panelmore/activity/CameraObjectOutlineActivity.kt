/*
 * Hosts the smart frame settings list. It forwards switch and click events to a
 * CameraObjectOutlinePresenter built for mDevId in onCreate, while check events are not passed on.
 * Pause, resume and destroy reach the presenter after the base class has handled them, and the
 * nullable field makes every forwarded call a no-op before onCreate.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

class CameraObjectOutlineActivity : BaseListActivity() {

    private var mPresenter: CameraObjectOutlinePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraObjectOutlinePresenter(this, this, mDevId)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    override fun onChecked(id: String?, isChecked: Boolean) {

    }

    override fun onClick(id: String?) {
        mPresenter?.onClick(id)
    }

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_smart_frame_settings)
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
        fun getCameraObjectOutlineActivityIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(activity, CameraObjectOutlineActivity::class.java)
            // The device id goes under the "extra_camera_uuid" key, and a null devId is stored as
            // a null extra.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
