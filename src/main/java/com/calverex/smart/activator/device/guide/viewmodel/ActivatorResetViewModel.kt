package com.calverex.smart.activator.device.guide.viewmodel

import androidx.lifecycle.ViewModel
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo

/** What the reset guide's pages share: the Wi-Fi name and password and the pairing mode. */
class ActivatorResetViewModel : ViewModel() {
    val dataProvider = ResetDataRepo.dataProvider()
    var ssid: String? = null
        private set
    var pass: String? = null
        private set
    var linkMode: Int = -1
        private set

    fun setSsid(ssid: String) {
        this.ssid = ssid
    }

    fun setPass(pass: String) {
        this.pass = pass
    }

    fun setLinkmode(mode: Int) {
        linkMode = mode
    }
}
