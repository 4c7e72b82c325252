package com.calverex.smart.ota.ui.kit.presenter

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.contract.OtaUpgradeContract
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingOta

/**
 * Loads a device's firmware status into the upgrade page, runs the upgrade with its progress, and
 * keeps the page open while the upgrade runs.
 */
class OtaUpgradePresenter(
    private val context: Context,
    private val devId: String,
    private val view: OtaUpgradeContract.IFirmwareUpgradeView
) : OtaUpgradeContract.IOtaPresenter {

    companion object {
        const val STATUS_LATEST = 0
        const val STATUS_AVAILABLE = 1
        const val STATUS_UPGRADING = 2
        const val STATUS_WAITING = 5
        private const val STEP_SECONDS = 1
        private const val CHANNEL = "ota_upgrade"
        private const val NOTIFICATION_ID = 1002
    }

    private val ota: IThingOta = ThingHomeSdk.newOTAInstance(devId)

    override var currentStatus: Int? = null
        private set

    init {
        ota.setOtaListener(object : IThingOta.IOtaListener {
            override fun onProgress(type: Int, progress: Int) {
                currentStatus = STATUS_UPGRADING
                view.displayUpgrading(progress, (100 - progress) / 10 * STEP_SECONDS)
            }

            override fun onSuccess(type: Int) {
                currentStatus = STATUS_LATEST
                cancelNotification()
                view.showUpgradeSuccess()
                view.updateUpgradeInfo()
            }

            override fun onFailure(type: Int, code: String, error: String) {
                currentStatus = STATUS_AVAILABLE
                cancelNotification()
                view.updateFailInfo(context.getString(R.string.thing_ota_upgrade_failed, error))
                view.updateUpgradeInfo()
            }
        })
    }

    override fun requestFirmwareInfo() {
        ota.getOtaInfo(object : IThingDataCallback<List<UpgradeInfoBean>> {
            override fun onSuccess(result: List<UpgradeInfoBean>) {
                // An upgrade that runs or waits outranks one that is only offered.
                val running = result.firstOrNull {
                    it.upgradeStatus == STATUS_UPGRADING || it.upgradeStatus == STATUS_WAITING
                }
                val shown = running ?: result.firstOrNull { it.upgradeStatus == STATUS_AVAILABLE } ?: result.firstOrNull()
                currentStatus = shown?.upgradeStatus ?: STATUS_LATEST
                view.onUpgradeStatusChanged(currentStatus!!, shown?.type ?: 0, result.toMutableList())
                if (currentStatus == STATUS_UPGRADING) {
                    view.disableUpgradeClick()
                }
            }

            override fun onError(errorCode: String, errorMessage: String) {
                view.displayTopNotification(errorMessage, false)
            }
        })
    }

    override fun fetchAutoUpgradeSwitchStatus() {
        ota.getAutoUpgradeSwitchState(object : IThingDataCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                view.onAutoUpgradeStatusChanged(result)
            }

            override fun onError(errorCode: String, errorMessage: String) {
                view.hideAutoUpgradeSwitchTab()
            }
        })
    }

    override fun modifyAutoUpgradeSwitchStatus(open: Boolean) {
        ota.changeAutoUpgradeSwitchState(open, object : IResultCallback {
            override fun onSuccess() {
                view.displaySwitchDescText(
                    context.getString(if (open) R.string.thing_ota_auto_upgrade_on else R.string.thing_ota_auto_upgrade_off)
                )
            }

            override fun onError(code: String, error: String) {
                view.onAutoUpgradeStatusChanged(!open)
            }
        })
    }

    override fun cancelForWaking() {
        ota.cancelUpgrade(object : IResultCallback {
            override fun onSuccess() {
                requestFirmwareInfo()
            }

            override fun onError(code: String, error: String) {
                view.updateFailInfo(error)
            }
        })
    }

    override fun startUpgrade() {
        view.disableUpgradeClick()
        view.displayTopNotification(context.getString(R.string.thing_ota_keep_powered), false)
        ota.startOta()
    }

    /** The card animates between the progress steps the device reports. */
    override fun isSupportAnimationInProgress(): Boolean = true

    override fun handleBackPressed() {
        if (currentStatus == STATUS_UPGRADING) {
            view.displayTopNotification(context.getString(R.string.thing_ota_keep_powered), false)
        } else {
            view.exitPage()
        }
    }

    /** An upgrade that goes on while the page is hidden shows in the notification bar. */
    override fun checkShowNotification() {
        if (currentStatus != STATUS_UPGRADING) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.check_firmware_update), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(context.getString(R.string.thing_ota_upgrading))
            .setOngoing(false)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    override fun destroy() {
        cancelNotification()
        ota.onDestroy()
    }

    private fun cancelNotification() {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
    }
}
