/*
 * Shows one device's firmware upgrade page, identified by the "devId" extra, and acts as the view
 * for an OtaUpgradePresenter. initData builds the presenter and asks it for firmware info and,
 * when the device supports it, the auto-upgrade switch state. The presenter then pushes results
 * back through the view callbacks, which forward progress, status and texts to the
 * FirmwareInfoCard and the top tip bar. User actions on the card's upgrade button and on the
 * auto-upgrade switch go back to the presenter. When the page closes, the presenter's current
 * status is returned to the caller as the activity result.
 */
package com.calverex.smart.ota.ui.kit.view.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.contract.OtaUpgradeContract
import com.calverex.smart.ota.ui.kit.presenter.OtaUpgradePresenter
import com.calverex.smart.ota.ui.kit.stat.OTALogRecorder
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.ota.ui.kit.util.OtaDialogUtils
import com.calverex.smart.ota.ui.kit.widget.FirmwareInfoCard
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

class FirmwareUpgradeDetailsActivity : BaseActivity(), OtaUpgradeContract.IFirmwareUpgradeView {
    /**
     * Receives two kinds of changes: user taps, and values pushed by onAutoUpgradeStatusChanged;
     * the listener set in initView tells them apart with mSwitchInitial.
     */
    lateinit var mOtaAutoUpgradeSwitcher: SwitchButton
    private lateinit var mOtaTopTipLayout: LinearLayout
    private lateinit var mOtaTopTipText: TextView
    private lateinit var mSwitchDescText: TextView
    private lateinit var mFirmwareInfoCard: FirmwareInfoCard
    /**
     * Read by the isSupportAutoUpgrade lazy, so that lazy must not be evaluated before initData
     * assigns this field, or the lateinit access throws.
     */
    private lateinit var mDeviceId: String
    private lateinit var llAutoUpgradeFooter: LinearLayout
    /**
     * Set to null in onDestroy, so every call goes through ?. and any callback that arrives after
     * destruction does nothing.
     */
    var mPresenter: OtaUpgradeContract.IOtaPresenter? = null

    /**
     * When true, the next checked-change event on the switch is consumed without showing a dialog
     * or sending a request.
     */
    private var mSwitchInitial = true

    /**
     * Computed once and cached for the activity's lifetime. An empty id or an unknown device gives
     * false.
     */
    private val isSupportAutoUpgrade by lazy {
        if (TextUtils.isEmpty(mDeviceId)) {
            false
        } else {
            DeviceUtils.getDeviceBean(mDeviceId)?.isSupportAutoUpgrade ?: false
        }
    }

    private val isFromUpgradeDevList by lazy {
        intent.getBooleanExtra(INTENT_KEY_FROM_DEV_LIST, false)
    }

    //初始化
    private fun initData() {
        // A missing extra becomes an empty id, which makes isSupportAutoUpgrade false and skips
        // the switch status fetch.
        mDeviceId = intent.getStringExtra("devId") ?: ""
        mPresenter = OtaUpgradePresenter(this, mDeviceId, this)
        mPresenter?.requestFirmwareInfo()
        // This is the first read of the lazy, so it must come after mDeviceId is assigned.
        if (isSupportAutoUpgrade) {
            mPresenter?.fetchAutoUpgradeSwitchStatus()
        }
    }

    private fun initView() {
        setTitle(R.string.check_firmware_update)
        mFirmwareInfoCard = findViewById(R.id.info_card_ota)
        mOtaTopTipLayout = findViewById(R.id.ll_ota_top_tip)
        mOtaTopTipText = findViewById(R.id.tvOtaTipText)
        mOtaAutoUpgradeSwitcher = findViewById(R.id.ota_sb_auto_update)
        mSwitchDescText = findViewById(R.id.tv_ota_switch_desc)

        val rootContainer = findViewById<LinearLayout>(R.id.ll_ota_upgrade_page_container)
        llAutoUpgradeFooter = findViewById(R.id.ll_update_footer)
        val llSwitchForeground = findViewById<RelativeLayout>(R.id.rl_ota_switch_box)
        val tvSwitchBoxTitle = findViewById<TextView>(R.id.tv_ota_switch_title)
        val tvSwitchBoxDesc = findViewById<TextView>(R.id.tv_ota_switch_desc)
        // Needs mDeviceId, so initData must run before initView, as onCreate does.
        mFirmwareInfoCard.setSupportAutoUpgrade(isSupportAutoUpgrade)

        // Night mode is chosen only by the "isNight" intent extra; see isUseCustomTheme.
        if (isUseCustomTheme()) {
            mFirmwareInfoCard.applyCustomDarkTheme()
            rootContainer.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.ota_ipc_bg_color_dark
                )
            )
            llSwitchForeground.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.ota_update_firmware_item_bg_dark
                )
            )

            mOtaAutoUpgradeSwitcher.setBackDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ota_dark_switch_bg
                )
            )
            tvSwitchBoxDesc.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.ota_update_firmware_text_color2_dark
                )
            )

            tvSwitchBoxTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.ota_update_firmware_text_color1_dark
                )
            )
        }
        // The footer holding the switch is hidden for devices without auto-upgrade; the presenter
        // can also hide it later through hideAutoUpgradeSwitchTab.
        llAutoUpgradeFooter.visibility = if (isSupportAutoUpgrade) View.VISIBLE else View.GONE

        mOtaAutoUpgradeSwitcher.setOnCheckedChangeListener { _, isChecked ->
            if (mSwitchInitial) {
                mSwitchInitial = false
            } else {
                // Turning the switch on needs confirmation, while turning it off is sent to the
                // presenter at once.
                if (isChecked) {
                    FamilyDialogUtils.showConfirmAndCancelDialog(this,
                        "",
                        this.getString(R.string.thing_firmware_auto_upgrade_switch_open_tip),
                        this.getString(R.string.thing_confirm),
                        this.getString(R.string.thing_cancel),
                        false,
                        object : BooleanConfirmAndCancelListener {
                            override fun onConfirm(any: Any): Boolean {
                                mPresenter?.modifyAutoUpgradeSwitchStatus(true)
                                OTALogRecorder.getInstance().recordOtaEventV2(
                                    "thing_q0hmmdlvzzhf4k42c07071h09v5fexv4",
                                    hashMapOf("position" to "auto")
                                )
                                return true
                            }

                            override fun onCancel(any: Any): Boolean {
                                // Cancelling rolls the switch back to off, so the UI does not show
                                // a state the server was never asked to store.
                                mOtaAutoUpgradeSwitcher.isChecked = false
                                return true
                            }
                        })
                } else {
                    mPresenter?.modifyAutoUpgradeSwitchStatus(false)
                }
            }
        }

        mFirmwareInfoCard.handleUpgradeClick {
            // While the card is in its cancelable waiting state, the same button cancels the wake
            // wait instead of starting an upgrade.
            if (mFirmwareInfoCard.isWaitingCancelable) {
                mPresenter?.cancelForWaking()
                OTALogRecorder.getInstance().recordOtaEventV2("thing_2btrz77fzedhwq6phad2fiw4thing3vfqxc")
            } else {
                // For example, a beacon whose parent gateway is offline gets the tip dialog, and
                // no upgrade starts.
                if (notUpgradeBeaconDevice(mDeviceId)) {
                    OtaDialogUtils.showTipDialog(
                        this,
                        getString(R.string.thing_ota_require_gateway),
                        getString(R.string.thing_confirm)
                    )
                    return@handleUpgradeClick
                }
                mPresenter?.startUpgrade()
                OTALogRecorder.getInstance().recordOtaEventV2(
                    "thing_q0hmmdlvzzhf4k42c07071h09v5fexv4",
                    hashMapOf("position" to "mannul")
                )
            }
        }

        // With no presenter, animation in progress is off.
        mFirmwareInfoCard.applyAnimationInProgress(mPresenter?.isSupportAnimationInProgress() ?: false)

    }

    /**
     * Returns true only for a beacon device whose parent id is null, whose parent is not found, or
     * whose parent is offline. A device that is not found, or is not a beacon, returns false, so
     * the upgrade may go ahead. Example: a beacon with parent "p1" that is found and online gives
     * !true, which is false.
     */
    private fun notUpgradeBeaconDevice(devId: String): Boolean {
        val deviceBean: DeviceBean? = DeviceUtils.getDeviceBean(devId)
        return deviceBean?.let {
            if (it.isBeacon) {
                val parentId = it.parentDevId ?: return true
                val parentDeviceBean = DeviceUtils.getDeviceBean(parentId) ?: return true
                return !parentDeviceBean.getIsOnline()
            }
            return false
        } ?: false
    }

    /**
     * Sets the flag before changing the switch, so the change event this causes is ignored. With
     * isOpen false the flag is cleared, so the user's next toggle is handled normally.
     */
    override fun onAutoUpgradeStatusChanged(isOpen: Boolean) {
        mSwitchInitial = isOpen
        mOtaAutoUpgradeSwitcher.isChecked = isOpen
    }


    // 设置通知栏颜色
    private fun setStatusBarColor(activity: Activity, statusBarColor: Int) {
        // Clears translucent status, lets the window draw the bar background with the given color,
        // and resets systemUiVisibility to 0, which clears flags such as light-status-bar icons.
        // It then makes the content's first child not fit system windows and requests new insets
        // so layout is recomputed.
        val window: Window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = statusBarColor
        }
        window.decorView.systemUiVisibility = 0
        window.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT).getChildAt(0)?.let { mChildView ->
            ViewCompat.setFitsSystemWindows(mChildView, false)
            ViewCompat.requestApplyInsets(mChildView)
        }
    }

    // 防熄屏
    private fun keepScreenON() {
        // keepScreenOn works through any visible view in the window, here the toolbar title. It is
        // skipped silently if the toolbar or title is absent.
        mToolBar?.findViewById<TextView>(R.id.toolbar_title)?.keepScreenOn = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        L.i(TAG, "onCreate.")
        // The layout must be set before initToolbar and initView look up their views.
        setContentView(R.layout.ota_activity_firmware_upgrade_details)

        // 数据获取
        initData()
        // 标题栏初始化
        initToolbar()
        hideTitleBarLine()
        // 界面初始化
        initView()
    }

    override fun disableUpgradeClick() {
        mFirmwareInfoCard.disableUpgradeButton()
    }

    override fun displaySwitchDescText(desc: String) {
        mSwitchDescText.text = desc
    }

    override fun displayTopNotification(remind: String, hidden: Boolean) {
        if (hidden) {
            mOtaTopTipLayout.visibility = View.GONE
        } else {
            mOtaTopTipLayout.visibility = View.VISIBLE
            mOtaTopTipText.text = remind
        }
    }

    /**
     * Remaining time is set before progress on the card.
     */
    override fun displayUpgrading(progress: Int, remainTime: Int) {
        L.v(TAG, "displayUpgrading: $progress")
        mFirmwareInfoCard.setRemainTime(remainTime)
        mFirmwareInfoCard.setUpgradingProcess(progress)
    }

    override fun exitPage() {
        this.finishActivity()
    }

    /**
     * The result intent carries the presenter's current status under INTENT_KEY_OTA_UPGRADE_STATE.
     * The extra is null once the presenter has been destroyed. Above TIRAMISU it calls finish
     * directly; otherwise it defers to the base class finishActivity.
     */
    override fun finishActivity() {
        val intent = Intent()
        intent.putExtra(INTENT_KEY_OTA_UPGRADE_STATE, mPresenter?.currentStatus)
        setResult(Activity.RESULT_OK, intent)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            finish()
        } else {
            super.finishActivity()
        }
    }

    override fun hideAutoUpgradeSwitchTab() {
        llAutoUpgradeFooter.visibility = View.GONE
    }

    override fun initSystemBarColor() {
        if (isUseCustomTheme()) {
            setStatusBarColor(this, resources.getColor(R.color.ota_update_status_bar_night_mode_color))
        } else {
            super.initSystemBarColor()
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        hideTitleBarLine()
        if (isUseCustomTheme()) {
            mToolBar.setBackgroundColor(resources.getColor(R.color.ota_update_firmware_item_bg_dark))
            mToolBar.findViewById<TextView>(R.id.toolbar_title)
                .setTextColor(ContextCompat.getColor(this, R.color.white))
            mToolBar.setNavigationIcon(R.drawable.thingsmart_back_white)
        }
        keepScreenON()
    }

    override fun isUseCustomTheme(): Boolean {
        return intent.getBooleanExtra("isNight", false)
    }

    /**
     * When opened from the upgrade list, back closes at once with a result; otherwise the
     * presenter decides what back does.
     */
    override fun onBackPressed() {
        if (isFromUpgradeDevList) {
            finishActivity()
        } else {
            mPresenter?.handleBackPressed()
        }
    }

    override fun onDestroy() {
        L.i(TAG, "onDestroy.")
        mPresenter?.let {
            it.destroy()
            mPresenter = null
        }
        super.onDestroy()
    }

    /**
     * Pages opened from the upgrade list never ask the presenter to check for a notification when
     * they leave the foreground.
     */
    override fun onStop() {
        super.onStop()
        if (isFromUpgradeDevList) {
            return
        }
        mPresenter?.checkShowNotification()
    }

    override fun onUpgradeStatusChanged(otaStatus: Int, firmwareType: Int, list: MutableList<out UpgradeInfoBean>) {
        mFirmwareInfoCard.notifyData(otaStatus, firmwareType, list)
    }

    override fun showUpgradeSuccess() {
        // The toast is shown only outside the list flow and before destruction, but the card is
        // always moved to 100% with zero remaining time.
        if (!isFromUpgradeDevList && mPresenter != null) {
            ThingToast.show(
                this,
                this.getString(R.string.thing_device_upgrade_success)
            )
        }
        displayUpgrading(100, 0)
    }

    override fun updateConfirmButtonText(text: String) {
        mFirmwareInfoCard.updateUpgradeButtonText(text)
    }

    override fun updateFailInfo(text: String) {
        mFirmwareInfoCard.updateFailInfo(text)
    }

    override fun updateUpgradeInfo() {
        mPresenter?.requestFirmwareInfo()
    }

    override fun getPageName(): String {
        return "FirmwareUpgradeDetailsActivity"
    }

    companion object {
        const val TAG = "firmware_ota_" + "FirmwareUpgradeDetailsActivity"
        /**
         * The request code used when the page is started from an Activity; callers match it in
         * onActivityResult to read INTENT_KEY_OTA_UPGRADE_STATE.
         */
        const val REQUEST_CODE_OTA_UPGRADE_FINISHED = 1002// ota 升级完成 request code
        const val INTENT_KEY_FROM_DEV_LIST = "from_dev_list" // 是否为从固件升级列表页跳转
        const val INTENT_KEY_OTA_UPGRADE_STATE = "ota_upgrade_state" // 传递ota 升级状态的 intent key
        @JvmStatic
        fun gotoFirmwareUpgradeActivity(context: Context, bundle: Bundle?) {
            val intent = Intent(context, FirmwareUpgradeDetailsActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            // Only an Activity context can receive a result. Any other context needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity, and gets no result back.
            if (context is Activity) {
                ActivityUtils.startActivityForResult(
                    context,
                    intent,
                    REQUEST_CODE_OTA_UPGRADE_FINISHED,
                    0,
                    false
                )
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
