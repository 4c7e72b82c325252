/*
 * Searches for sub-devices under a gateway whose id arrives as an intent extra, showing a ripple
 * animation while the presenter scans. The presenter reports back through the Contract.View
 * methods. Each found device is inflated and placed at its rect inside a relative container, and
 * the success tip shows the running total. Complete wraps the presenter's device list in a
 * MesosphereBean and quits through the panel search service manager. Complete, toolbar back,
 * system back and the timeout error each stop both the animation and the presenter scan.
 */
package com.calverex.smart.activator.panel.search.sub.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.activator.panel.search.ActivatorPanelSearchServiceManager
import com.calverex.smart.activator.panel.search.R
import com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.activator.search.result.plug.api.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.activator.ui.kit.presenter.DefaultBaseActivityImplWithPresenter
import com.calverex.smart.activator.ui.kit.viewutil.RippleView
import com.calverex.smart.activator.ui.kit.viewutil.TimeoutPopupWindow
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil

class SubDeviceConfigSearchActivity :
    DefaultBaseActivityImplWithPresenter<SubDeviceConfigSearchPresenter>(),
    TimeoutPopupWindow.OnClickTimeoutListener, Contract.View {
    private var tvConfigSeeHelp: TextView? = null
    private var btnComplete: Button? = null
    private var rlRectContainer: RelativeLayout? = null
    private var tvConfigFreeTip: TextView? = null
    private var imgBackPress: ImageView? = null
    private var mRippleView: RippleView? = null

    private var mGatewayId: String? = null

    /**
     * Wraps each DeviceBean in a ThingDisplayActiveBean in input order, so two beans in give two
     * display beans out; a null list gives an empty list.
     */
    private fun getDeviceBeanList(deviceBeans: List<DeviceBean>?): List<ThingDisplayActiveBean> {
        val resultList: ArrayList<ThingDisplayActiveBean> = ArrayList()
        deviceBeans?.iterator()?.forEach {
            resultList.add(ThingDisplayActiveBean(it))
        }
        return resultList
    }

    private fun getDevicePidSupport() {
        // Does nothing when no gateway id was passed in the intent.
        mGatewayId?.let { mPresenter?.getDevicePidSupport(it) }
    }

    private fun getGatewayIdByIntent() {
        mGatewayId = intent?.getStringExtra(GATEWAY_ID)
    }

    /**
     * Falls back to 0 when the presenter is not set, which makes getRoomInfoAndPidSupport skip its
     * request.
     */
    private fun getRoomCount(): Int = mPresenter?.roomCount ?: 0

    private fun getRoomInfoAndPidSupport() {
        // PID support is requested only when at least one room exists; a room count of 0 skips the
        // request.
        if (getRoomCount() > 0) {
            getDevicePidSupport()
        }
    }

    private fun startSearchConfig() {
        mRippleView?.startRippleAnimation()
        mGatewayId?.let { mPresenter?.startScanGWSubDevice(it) }
    }

    private fun stopSearchConfig() {
        mRippleView?.stopRippleAnimation()
        mPresenter?.stopScanGWSubDevice()
    }

    override fun getLayoutId(): Int {
        return R.layout.config_activity_sub_device_config_search
    }

    override fun initData() {
        getGatewayIdByIntent()
        // A boolean build resource gates the whole room and PID support lookup.
        if (resources.getBoolean(R.bool.is_support_sub_devices_select_room)) {
            getRoomInfoAndPidSupport()
        }
    }

    override fun initEvent() {

        tvConfigSeeHelp?.setOnClickListener {
            SubDeviceConfigHelpListActivity.actionStart(this@SubDeviceConfigSearchActivity, mGatewayId)
        }

        btnComplete?.setOnClickListener {
            // Without a presenter device list, no result is delivered, but the scan is still
            // stopped below.
            mPresenter?.mDeviceList?.let {
                ActivatorPanelSearchServiceManager.quit(this@SubDeviceConfigSearchActivity, MesosphereBean(
                    ActivatorPlugRouterName.PANEL_SEARCH).apply {
                    deviceDisplayList = getDeviceBeanList(it)
                    // The room-select flag goes into extraData only when it is true, so a false
                    // value is left absent rather than stored.
                    if (mPresenter?.isSubDevicesSupportRoom == true) {
                        this.extraData["isSupportRoomSelect"] = mPresenter?.isSubDevicesSupportRoom
                    }
                })
            }
            stopSearchConfig()
        }

        // The toolbar back icon stops the animation and the scan before the activity finishes.
        imgBackPress = setDisplayLeftFirstIcon {
            stopSearchConfig()
            this@SubDeviceConfigSearchActivity.finish()
        }
    }

    override fun initPresenter() {
        mPresenter = SubDeviceConfigSearchPresenter(this, this)
    }

    override fun initSystemBarColor() {
        val theme = ThingTheme
        CommonUtil.initSystemBarColor(
            this,
            theme.b2,
            true,
            theme.isLightColor(theme.b2)
        )
    }

    override fun initTitle() {
        initToolbar()
        setTitle(R.string.config_sub_device_search_config_title)
        hideTitleBarLine()
    }

    override fun initView() {
        tvConfigSeeHelp = findViewById(R.id.tvConfigSeeHelp)
        btnComplete = findViewById(R.id.btnComplete)
        rlRectContainer = findViewById(R.id.rlRectContainer)
        tvConfigFreeTip = findViewById(R.id.tvConfigFreeTip)
        mRippleView = findViewById(R.id.mRippleView)
        // The scan starts as soon as the views are bound, but the presenter is asked to scan only
        // if mGatewayId is already set at this point; otherwise only the animation runs.
        startSearchConfig()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super runs first, so the activity has already begun finishing when the scan is stopped.
        stopSearchConfig()
    }

    companion object {
        /**
         * Intent extra key written by actionStart and read by getGatewayIdByIntent.
         */
        private const val GATEWAY_ID = "gateway_id"


        fun actionStart(ctx: Context, deviceId: String?) {
            // An entry-type event tagged "panel" is uploaded on every launch made through this
            // method.
            ThingActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("panel")
            Intent(ctx, SubDeviceConfigSearchActivity::class.java).let {
                it.putExtra(GATEWAY_ID, deviceId)
                ctx.startActivity(it)
            }
        }
    }

    override fun onClickTryAgain() {
        // Retry from the timeout popup restarts both the ripple animation and the presenter scan.
        startSearchConfig()
    }

    override fun showScanError() {
        // The scan is stopped first, and the popup is skipped when the activity is already
        // finishing, so no window is attached to a closing screen.
        stopSearchConfig()
        if (!isFinishing) {
            TimeoutPopupWindow.show(
                this,
                getString(R.string.thing_activator_lightning_device_timeout_content),
                this
            )
        }
    }

    override fun showScanFailureMsg(errMsg: String) {
        // Shows the message with an empty title; confirming closes the screen and cancelling does
        // nothing.
        FamilyDialogUtils.showConfirmDialog(
            this@SubDeviceConfigSearchActivity,
            "",
            errMsg,
            getString(R.string.got_it),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    this@SubDeviceConfigSearchActivity.finish()
                }

                override fun onCancelClick() {}
            })
    }

    @SuppressLint("SetTextI18n")
    override fun showScanResult(configBean: DeviceScanConfigBean, rect: Rect?, totalSize: Int) {
        // A null rect adds no device view, but the tip text below is still updated with totalSize.
        rect?.apply {
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val freeDeviceView = View.inflate(this@SubDeviceConfigSearchActivity, R.layout.config_item_free_device, null)
            val imgDevice = freeDeviceView.findViewById<SimpleDraweeView>(R.id.config_scan_img)
            val tvDeviceName = freeDeviceView.findViewById<TextView>(R.id.tv_config_scan_name)
            // Icon and name are set only when non-empty, otherwise the item layout's defaults
            // stay.
            if (!TextUtils.isEmpty(configBean.deviceConfigIcon)) {
                imgDevice.setImageURI(configBean.deviceConfigIcon)
            }
            if (!TextUtils.isEmpty(configBean.deviceConfigName)) {
                tvDeviceName.text = configBean.deviceConfigName!!
            }

            // The item is positioned by margins inside the container: left is rect.left plus 10,
            // top is rect.top, right 10, bottom 0, so a rect with left 40 and top 120 gives
            // margins 50, 120, 10, 0.
            layoutParams.setMargins(left + 10, top, 10, 0)
            rlRectContainer?.addView(freeDeviceView, layoutParams)
            // Once any device is shown, the Complete button appears and the help link is hidden.
            btnComplete?.visibility = View.VISIBLE
            tvConfigSeeHelp?.visibility = View.GONE
        }
        // totalSize fills the placeholder in the success tip, so three found devices put 3 into
        // the formatted text.
        tvConfigFreeTip?.text =
            String.format(getString(R.string.config_sub_device_search_config_success_tip), totalSize)
    }

    override fun startScanAgain() {
        // Restarts the animation and the scan at the presenter's request.
        startSearchConfig()
    }
}
