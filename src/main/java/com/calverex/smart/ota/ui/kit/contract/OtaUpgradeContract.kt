package com.calverex.smart.ota.ui.kit.contract

import com.calverex.smart.android.device.bean.UpgradeInfoBean

/** The firmware upgrade page and its presenter. */
interface OtaUpgradeContract {

    interface IFirmwareUpgradeView {
        fun onAutoUpgradeStatusChanged(isOpen: Boolean)
        fun disableUpgradeClick()
        fun displaySwitchDescText(desc: String)
        fun displayTopNotification(remind: String, hidden: Boolean)
        fun displayUpgrading(progress: Int, remainTime: Int)
        fun exitPage()
        fun hideAutoUpgradeSwitchTab()
        fun onUpgradeStatusChanged(otaStatus: Int, firmwareType: Int, list: MutableList<out UpgradeInfoBean>)
        fun showUpgradeSuccess()
        fun updateConfirmButtonText(text: String)
        fun updateFailInfo(text: String)
        fun updateUpgradeInfo()
    }

    interface IOtaPresenter {
        /** The device's upgrade status (see UpgradeInfoBean), null before the first answer. */
        val currentStatus: Int?
        fun requestFirmwareInfo()
        fun fetchAutoUpgradeSwitchStatus()
        fun modifyAutoUpgradeSwitchStatus(open: Boolean)
        fun cancelForWaking()
        fun startUpgrade()
        fun isSupportAnimationInProgress(): Boolean
        fun handleBackPressed()
        fun checkShowNotification()
        fun destroy()
    }
}
