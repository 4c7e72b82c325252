/*
 * Hosts the parking collision sensitivity list screen and owns a CameraParkingSensitivePresenter
 * created in onCreate with the device id from mDevId. The presenter receives pause, resume and
 * destroy after the superclass handles each one, plus item check events. Click and switch events
 * go no further than this activity.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity

class CameraParkingSensitiveActivity : BaseListActivity() {

    private var mPresenter: CameraParkingSensitivePresenter? = null

    override fun getActivityTitle(): String {
        return getString(com.calverex.smart.ipc.camera.ui.R.string.parking_collision_event_sensitivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // CameraParkingSensitivePresenter is used without an import, so it resolves from this same
        // package.
        mPresenter = CameraParkingSensitivePresenter(this, this, mDevId)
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

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }
    override fun onClick(id: String?) {

    }

    override fun onSwitched(id: String?, isOpen: Boolean) {

    }

    companion object {
        @JvmStatic
        fun getCameraParkingSensitiveActivityIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(activity, CameraParkingSensitiveActivity::class.java)
            // Callers get a new explicit intent that carries devId under "extra_camera_uuid".
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }

}
