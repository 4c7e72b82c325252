/*
 * Hosts the privacy zone settings list screen and acts as the CameraPrivacyZoneContract view for a
 * CameraPrivacyZonePresenter built in onCreate. Lifecycle callbacks reach the presenter through
 * its BasePanelMorePresenter type after an explicit null check. Item checks, clicks and switch
 * toggles are forwarded with safe calls.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.contract.CameraPrivacyZoneContract
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter
import com.calverex.smart.ipc.panelmore.presenter.CameraPrivacyZonePresenter

class CameraPrivacyZoneActivity : BaseListActivity(), CameraPrivacyZoneContract.View {
    private var mPresenter: CameraPrivacyZonePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraPrivacyZonePresenter(this, this, mDevId)
    }

    override fun getActivityTitle(): String? {
        return getString(R.string.ipc_privacy_zone_set)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check guards the cast, because casting a null mPresenter to the non-null
        // BasePanelMorePresenter type would throw. Before onCreate, the call is skipped.
        if (mPresenter != null) {
            (mPresenter as BasePanelMorePresenter).onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
        if (mPresenter != null) {
            (mPresenter as BasePanelMorePresenter).onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mPresenter != null) {
            (mPresenter as BasePanelMorePresenter).onResume()
        }
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onClick(id: String?) {
        mPresenter?.onClick(id)
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    companion object {
        @JvmStatic
        fun getGotoCameraPrivacyZoneActivityIntent(devId: String?, context: Context?): Intent? {
            // The backticks are needed because in is a Kotlin keyword, used here as the variable
            // name. The intent carries devId under "extra_camera_uuid".
            val `in` = Intent(context, CameraPrivacyZoneActivity::class.java)
            `in`.putExtra("extra_camera_uuid", devId)
            return `in`
        }
    }
}
