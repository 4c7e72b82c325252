/*
 * Hosts the parking recording method list screen around a CameraParkingRecordModePresenter built
 * in onCreate from the activity and mDevId. Pause, resume and destroy reach the presenter after
 * the superclass handles them. Only item check events are forwarded; click and switch handlers
 * have empty bodies.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity

class CameraParkingRecordModeActivity : BaseListActivity() {

    private var mPresenter: CameraParkingRecordModePresenter? = null

    override fun getActivityTitle(): String {
        return getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_recording_method)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter type has no import, so it resolves from this same package.
        mPresenter = CameraParkingRecordModePresenter(this, this, mDevId)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    /**
     * Until onCreate assigns the presenter, the safe call makes this a no-op.
     */
    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }
    override fun onClick(id: String?) {

    }

    override fun onSwitched(id: String?, isOpen: Boolean) {

    }

    companion object {
        @JvmStatic
        fun getCameraParkingRecordModeActivityIntent(devId: String?, activity: Context?): Intent {
            // Returns a new explicit intent that carries devId under "extra_camera_uuid".
            val intent = Intent(activity, CameraParkingRecordModeActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }

}
