/*
 * Runs the bind or scan step after a device reset, picking a binding path from a configuration
 * mode. The GPRS, NB and BT_QRCODE modes each call their own method on the presenter that the
 * caller stored, while the QRCODE mode builds a MesosphereBean and hands it to
 * ActivatorDeviceGuideServiceManager.quit. The presenter has to be assigned before startBind or
 * startScan is called. onCleared destroys it and clears it.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.ViewModel

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.impl.ActivatorDeviceGuideServiceManager
import com.calverex.smart.activator.device.guide.ui.presenter.DeviceMobileScanConfigPresenter
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext

class ScanDeviceResetViewModel : ViewModel() {
    /**
     * Both startBind and startScan dereference this with !!, so it must be set first. onCleared
     * destroys it and sets it to null.
     */
    var scanConfigPresenter: DeviceMobileScanConfigPresenter? = null
    var sourceFrom: String? = null
    var mUuid: String = ""
    var configMode: Int = -1

    override fun onCleared() {
        super.onCleared()
        scanConfigPresenter?.onDestroy()
        scanConfigPresenter = null
    }

    fun startBind(context: Context, mode: Int, uuid: String?, mac: String?) {
        // a negative mode falls back to the stored config mode
        val cModeType = if (mode >= 0) {
            mode
        } else {
            configMode
        }

        // For example, with mode -1 and configMode equal to the QRCODE type, the QRCODE branch
        // runs. A mode that matches no branch binds nothing but is still tracked below.
        if (cModeType == ConfigModeEnum.GPRS.type) {
            scanConfigPresenter!!.bindGprsDevice(uuid)
        } else if (cModeType == ConfigModeEnum.NB.type) {
            scanConfigPresenter!!.bindNboitDevice(uuid)
        } else if (cModeType == ConfigModeEnum.BT_QRCODE.type) {
            scanConfigPresenter!!.bindBTQRCodeDevice(uuid, mac)
        } else if (cModeType == ConfigModeEnum.QRCODE.type) {

            val bean = MesosphereBean(ActivatorPlugRouterName.DEVICE_GUIDE).apply {
                this.mode = ConfigModeEnum.QRCODE.type
                this.uuid = uuid
                this.mac = mac
            }

            ActivatorDeviceGuideServiceManager.quit(context, bean)
        }

        // This runs for every resolved mode, including one that matched no binding branch.
        ActivatorContext.trackData(cModeType)
    }

    fun startScan() {
        // A null or empty source ends the call without starting a scan.
        if (TextUtils.isEmpty(sourceFrom)) {
            return
        }
        scanConfigPresenter!!.startScan(sourceFrom)
    }

}
