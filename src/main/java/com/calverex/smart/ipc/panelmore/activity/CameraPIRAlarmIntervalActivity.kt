/*
 * Hosts the PIR alarm interval settings list screen. It creates a CameraPIRAlarmIntervalPresenter
 * once in onCreate and then forwards lifecycle callbacks and list item events (checks, clicks,
 * progress changes) to it. The presenter stays null until onCreate runs, so each forwarding call
 * uses a safe call and does nothing before then.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener
import com.calverex.smart.ipc.panelmore.presenter.CameraPIRAlarmIntervalPresenter

class CameraPIRAlarmIntervalActivity : BaseListActivity(), OnItemOperateListener {

    private var mPresenter: CameraPIRAlarmIntervalPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
    }

    private fun initPresenter() {
        // The activity is passed as both of the first two arguments, and the device id comes from
        // mDevId.
        mPresenter = CameraPIRAlarmIntervalPresenter(this, this, mDevId)
    }

    override fun getActivityTitle(): String? {
        return getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_alarm_interval_set)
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
        mPresenter?.onChecked(id,isChecked)
    }

    override fun onClick(id: String?) {
        mPresenter?.onClick(id)
    }

    /**
     * Switch events are not passed on to the presenter.
     */
    override fun onSwitched(id: String?, isOpen: Boolean) {

    }

    override fun onProgressChanged(id: String?, progress: Int) {
        mPresenter?.onProgressChanged(id,progress)
    }


    companion object {
        /**
         * Always returns a new explicit intent whose "extra_camera_uuid" extra holds devId. A null
         * devId is stored as null.
         */
        fun getActivityIntent(devId: String?, activity: Context?): Intent? {
            val intent = Intent(activity, CameraPIRAlarmIntervalActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
