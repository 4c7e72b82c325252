package com.calverex.smart.ota.ui.kit.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.R

/**
 * The upgrade page's card: the firmware status, the progress of a running upgrade with the time
 * left, a failure, and the button that starts the upgrade (or cancels a wait for the device).
 */
class FirmwareInfoCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val statusText = TextView(context)
    private val progressText = TextView(context)
    private val failText = TextView(context)
    private val upgradeButton = Button(context)

    private var supportAutoUpgrade = false
    private var animateProgress = false
    private var remainSeconds = 0

    /** True while the card waits for a sleeping device; its button then cancels the wait. */
    var isWaitingCancelable = false
        private set

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        statusText.textSize = 16f
        failText.setTextColor(Color.RED)
        progressText.visibility = GONE
        failText.visibility = GONE
        upgradeButton.visibility = GONE
        addView(statusText)
        addView(progressText)
        addView(failText)
        addView(upgradeButton)
    }

    fun setSupportAutoUpgrade(support: Boolean) {
        supportAutoUpgrade = support
    }

    fun applyCustomDarkTheme() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.ota_update_firmware_item_bg_dark))
        statusText.setTextColor(ContextCompat.getColor(context, R.color.ota_update_firmware_text_color1_dark))
        progressText.setTextColor(ContextCompat.getColor(context, R.color.ota_update_firmware_text_color2_dark))
    }

    fun applyAnimationInProgress(animate: Boolean) {
        animateProgress = animate
    }

    fun handleUpgradeClick(onClick: () -> Unit) {
        upgradeButton.setOnClickListener { onClick() }
    }

    fun disableUpgradeButton() {
        upgradeButton.isEnabled = false
    }

    fun updateUpgradeButtonText(text: String) {
        upgradeButton.text = text
    }

    fun updateFailInfo(text: String) {
        failText.text = text
        failText.visibility = VISIBLE
    }

    fun setRemainTime(seconds: Int) {
        remainSeconds = seconds
    }

    fun setUpgradingProcess(progress: Int) {
        failText.visibility = GONE
        progressText.visibility = VISIBLE
        progressText.text = context.getString(R.string.thing_ota_upgrading_progress, progress, remainSeconds)
        if (animateProgress) {
            progressText.alpha = 0.6f
            progressText.animate().alpha(1f).setDuration(200).start()
        }
        if (progress >= 100) {
            statusText.setText(R.string.thing_device_upgrade_success)
            upgradeButton.visibility = GONE
        }
    }

    /** Shows the status of the firmware (see UpgradeInfoBean) and what the button does in it. */
    fun notifyData(otaStatus: Int, firmwareType: Int, list: MutableList<out UpgradeInfoBean>) {
        isWaitingCancelable = otaStatus == 5
        upgradeButton.isEnabled = true
        when (otaStatus) {
            1 -> {
                statusText.setText(R.string.thing_ota_has_upgrade)
                upgradeButton.setText(R.string.thing_ota_upgrade_now)
                upgradeButton.visibility = VISIBLE
            }
            2 -> {
                statusText.setText(R.string.thing_ota_upgrading)
                upgradeButton.visibility = GONE
            }
            5 -> {
                statusText.setText(R.string.thing_ota_waiting_wake)
                upgradeButton.setText(R.string.thing_cancel)
                upgradeButton.visibility = VISIBLE
            }
            else -> {
                statusText.setText(R.string.thing_ota_latest)
                upgradeButton.visibility = View.GONE
            }
        }
    }
}
