package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.presenter.DeviceMobileScanConfigPresenter
import com.calverex.smart.activator.device.guide.viewmodel.ScanDeviceResetViewModel
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

/**
 * The device guide's code page for scan modes (NB, QR code, Bluetooth code): scans the code on the
 * device, and binds the device whose code it was given into the current home.
 */
class DeviceQRCodeConfigActivity : BaseActivity() {
    private val viewModel by viewModels<ScanDeviceResetViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_qrcode_config)
        viewModel.configMode = intent.getIntExtra(LINK_MODE, -1)
        viewModel.sourceFrom = pageName
        if (viewModel.scanConfigPresenter == null) {
            viewModel.scanConfigPresenter = DeviceMobileScanConfigPresenter(this, SDKOperateManager.getSpaceId())
        }
        findViewById<View>(R.id.btn_qrcode_scan).setOnClickListener { viewModel.startScan() }
        val uuid = intent.getStringExtra(UUID)
        if (savedInstanceState == null && !uuid.isNullOrBlank()) {
            viewModel.startBind(this, -1, uuid, intent.getStringExtra(MAC))
        }
    }

    override fun onDestroy() {
        viewModel.scanConfigPresenter = null
        super.onDestroy()
    }

    override fun getPageName(): String = DeviceQRCodeConfigActivity::class.java.simpleName

    companion object {
        const val LINK_MODE = "config_mode"
        const val UUID = "uuid"
        const val MAC = "mac"

        fun actionStart(context: Context, mode: Int, uuid: String?, mac: String?, direction: Int, finish: Boolean) {
            val intent = Intent(context, DeviceQRCodeConfigActivity::class.java)
                .putExtra(LINK_MODE, mode).putExtra(UUID, uuid).putExtra(MAC, mac)
            BaseActivityUtils.startActivity(context as? Activity, intent, direction, finish)
        }
    }
}
