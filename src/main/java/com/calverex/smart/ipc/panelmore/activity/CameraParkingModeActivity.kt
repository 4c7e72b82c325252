/*
 * Hosts the parking mode settings list screen and hands its behaviour to a
 * CameraParkingModePresenter created in onCreate with the device id. Each lifecycle callback runs
 * the superclass first and then the presenter. Item checks, clicks and switch toggles pass
 * straight through by id.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.panelmore.presenter.CameraParkingModePresenter

class CameraParkingModeActivity : BaseListActivity(){

    private var mPresenter: CameraParkingModePresenter? = null

    override fun getActivityTitle(): String {
        return getString(com.calverex.smart.ipc.camera.ui.R.string.parking_mode_setting)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraParkingModePresenter(this, this, mDevId)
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

    override fun onChecked(id: String, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onClick(id: String) {
        mPresenter?.onClick(id)
    }

    override fun onSwitched(id: String, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    companion object {
        @JvmStatic
        fun getGotoCameraParkingModeActivityIntent(devId: String?, context: Context?): Intent {
            val intent = Intent(context, CameraParkingModeActivity::class.java)
            // The device id is sent under the "extra_camera_uuid" key. A null devId is stored as
            // null.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
