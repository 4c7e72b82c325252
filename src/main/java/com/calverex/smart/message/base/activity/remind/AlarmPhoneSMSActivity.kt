/*
 * Shows the phone or SMS alarm-reminder settings page, with a reminder menu, a paged device list
 * and the controls to buy or try the service. onCreate reads the launch tag to pick the push and
 * server type, then builds the views and wires observers on five activity-scoped view models. The
 * view models are asked for data, and the LiveData they emit updates the menu, the device list and
 * the service banner. A small state machine, driven by onPause and onResume, detects the return
 * from the mini-app payment page so the remaining alarm count can be requested again.
 */
package com.calverex.smart.message.base.activity.remind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity
import com.calverex.smart.message.base.activity.remind.adapter.AlarmDeviceListAdapter
import com.calverex.smart.message.base.activity.remind.dialog.RemindTimeDialogFragment
import com.calverex.smart.message.base.activity.remind.dialog.SubscribeServiceDialogFragment
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus
import com.calverex.smart.message.base.activity.remind.usecase.ServerType
import com.calverex.smart.message.base.activity.remind.viewmodel.AlarmRemindViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.PayWidgetViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.RemindTimeViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.RepeatRemindViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.SubscribeServiceViewModel
import com.calverex.smart.message.utils.SwitchUtils
import com.calverex.smart.message.weiget.recycler.MenuItem3Decoration
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.core.bean.WarnDeviceBean
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.adapter.MenuList3Adapter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.utils.RecyclerViewUtils
import kotlinx.android.synthetic.main.activity_alarm_phone_sms.*
import kotlin.jvm.JvmStatic

class AlarmPhoneSMSActivity : BaseActivity() {

    /**
     * Tracks the mini-app payment flow: NONE until a category code arrives, OPEN while it is
     * launched, BACK after the next onPause, then NONE again once onResume has refreshed the
     * count.
     */
    enum class MiniAppStatus {
        NONE, OPEN, BACK
    }

    companion object {

        private const val REMIND_TAG = "tag"

        /**
         * Request code for AlarmListActivity; onActivityResult handles only results carrying this
         * code.
         */
        private const val REQUEST_CODE = 1

        /**
         * The tag is read in initMyToolbar: "TAG_ALARM_PHONE" or "TAG_ALARM_MESSAGE" select the
         * mode, and any other value, or a missing tag, falls back to phone.
         */
        @JvmStatic
        fun launch(activity: Activity, tag: String) {
            val intent = Intent(activity, AlarmPhoneSMSActivity::class.java)
            intent.putExtra(REMIND_TAG, tag)
            activity.startActivity(intent)
        }
    }

    /**
     * Each view model is created on first access and scoped to this activity, so all observers
     * registered below share one instance per view model.
     */
    private val viewModel: RepeatRemindViewModel by lazy {
        ViewModelProvider(this, RepeatRemindViewModel.factory)[RepeatRemindViewModel::class.java]
    }

    private val payWidgetViewModel: PayWidgetViewModel by lazy {
        ViewModelProvider(this)[PayWidgetViewModel::class.java]
    }
    private val alarmViewModel: AlarmRemindViewModel by lazy {
        ViewModelProvider(this, AlarmRemindViewModel.factory)[AlarmRemindViewModel::class.java]
    }
    private val remindTimeViewModel: RemindTimeViewModel by lazy {
        ViewModelProvider(this)[RemindTimeViewModel::class.java]
    }
    private val subscribeServiceViewModel: SubscribeServiceViewModel by lazy {
        ViewModelProvider(this)[SubscribeServiceViewModel::class.java]
    }

    private val mMenuList3Adapter: MenuList3Adapter by lazy { MenuList3Adapter(this) }
    private val deviceListAdapter = AlarmDeviceListAdapter()

    private var mTitle = ""
    private var pushType = PushType.PUSH_ALARM_PHONE
    private var serverType = ServerType.PHONE
    private var serverStatus = ServerStatus.NONE
    /**
     * Accumulates every page emitted by alarmViewModel.deviceList, so the first load and each
     * load-more page are concatenated here rather than replacing one another.
     */
    private val deviceList = arrayListOf<WarnDeviceBean.WarnDevice>()
    /**
     * Minutes for the non-repeat reminder; it is 1 until noRepeatRemindLiveData delivers the
     * stored value, and it is passed to RemindTimeDialogFragment as the initial choice.
     */
    private var minute: Int = 1
    /**
     * Index of the last tapped device row, used by onActivityResult to find the row to update; it
     * stays -1 until a row is tapped.
     */
    private var clickPosition = -1

    private var miniAppStatus = MiniAppStatus.NONE
    // 用于计算小程序停留时长
    private var statDuration: Long = -1

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if NodisturbSwitchActivity is already in the task, every
     * activity above it, this one included, is finished. It is used both for back presses and when
     * the subscribe dialog asks to finish.
     */
    private fun backPressPage() {
        val intent = Intent(this, NodisturbSwitchActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        ActivityUtils.startActivity(this, intent, 1, true)
    }

    private fun idlePreLoad() {
        // The handler returns false, so it is removed after it runs once, and the pay widget
        // preload waits until the main queue is idle after onCreate.
        Looper.myQueue().addIdleHandler {
            payWidgetViewModel.preloadPayMiniWidget()
            false
        }
    }

    private fun initCurrentFamily() {
        val familyService =
            MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        tvFamily.text = getString(R.string.thing_current_family) + ":" +
                familyService?.currentHomeName
    }

    private fun initDeviceList() {
        // serverType must already be set by initMyToolbar, which onCreate calls before initView.
        tvDeviceTip.text =
            when (serverType) {
                ServerType.PHONE -> getString(R.string.thing_device_warin_phone_for_device)
                ServerType.SMS -> getString(R.string.thing_device_warin_short_note_for_device)
                else -> getString(R.string.thing_device_warin_phone_for_device)
            }
        val layoutManager = LinearLayoutManager(this)
        rvDeviceList.layoutManager = layoutManager
        rvDeviceList.adapter = deviceListAdapter
        // Load-more only sends the request; the new page arrives through the deviceList observer
        // in initServerObserver, which appends it and clears isLoadingMore.
        swipeLayoutContainer.setOnLoadMoreListener {
            alarmViewModel.loadMoreDeviceList(serverType)
        }
        // The position is saved before launching, because the chosen count comes back later in
        // onActivityResult and must be written to the same row.
        deviceListAdapter.setOnItemClickListener { position, item ->
            clickPosition = position
            AlarmListActivity.launchForResult(this, item.id, serverType, REQUEST_CODE)
        }
    }

    private fun initMyToolbar() {
        initToolbar()
        val warnType = intent.getStringExtra(REMIND_TAG) ?: "TAG_ALARM_PHONE"
        if (warnType == "TAG_ALARM_PHONE") {
            pushType = PushType.PUSH_ALARM_PHONE
            serverType = ServerType.PHONE
            mTitle = getString(R.string.thing_phone_remind)
        } else if (warnType == "TAG_ALARM_MESSAGE") {
            pushType = PushType.PUSH_ALARM_SMS
            serverType = ServerType.SMS
            mTitle = getString(R.string.thing_sms_remind)
        } else {
            pushType = PushType.PUSH_ALARM_PHONE
            mTitle = getString(R.string.thing_phone_remind)
        }
        title = mTitle
        setDisplayHomeAsUpEnabled()
    }

    private fun initRemindList() {
        val menuData = viewModel.getRemindListByLocal(minute, pushType)
        val layoutManager = LinearLayoutManager(this)
        rvRemindList.layoutManager = layoutManager
        RecyclerViewUtils.initRecycler(rvRemindList)
        rvRemindList.addItemDecoration(
            MenuItem3Decoration(
                rvRemindList,
                layoutManager,
                mMenuList3Adapter
            )
        )
        rvRemindList.adapter = mMenuList3Adapter
        // Only the row tagged "TAG_REPEAT_REMIND" reacts to a click; the time picked in the dialog
        // comes back through remindTimeViewModel.timeLiveData, observed in initRemindObserver.
        mMenuList3Adapter.setOnItem2ClickListener {
            if (it.tag == "TAG_REPEAT_REMIND") {
                val dialog = RemindTimeDialogFragment.newInstance(minute)
                dialog.show(
                    supportFragmentManager, RemindTimeDialogFragment::class.java.name
                )
            }
        }

        // Only the "TAG_OPEN_REMIND" switch is sent on, with the current pushType.
        mMenuList3Adapter.setOnSwitchCheckedListener { itemInfo, checked ->
            if (itemInfo.tag == "TAG_OPEN_REMIND") {
                viewModel.updateRemindSwitch(pushType, checked)
            }
        }

        mMenuList3Adapter.setData(menuData)
    }

    private fun initRemindObserver() {
        // Both requests are started before the observers are attached; LiveData still hands the
        // latest value to an observer once it is active, so a result that arrives first is not
        // lost.
        viewModel.getRemindSwitchByServer(pushType)
        viewModel.getNonRepeatRemindMinute(pushType)

        viewModel.errorTipLiveData.observe(this) {
            NetworkErrorHandler.showErrorTip(this, it.first, it.second)
        }
        // Rebuilds the menu with the stored minute, so a switch update keeps the current reminder
        // time.
        viewModel.remindUpdateLiveData.observe(this) {
            mMenuList3Adapter.setData(viewModel.getRemindListByLocal(minute, pushType))
        }

        // Stores the new minute first, so later rebuilds and the next dialog both use it.
        viewModel.noRepeatRemindLiveData.observe(this) {
            minute = it
            mMenuList3Adapter.setData(viewModel.getRemindListByLocal(it, pushType))
        }

        remindTimeViewModel.timeLiveData.observe(this) {
            viewModel.setNonRepeatRemindMinute(pushType, it)
        }

        subscribeServiceViewModel.finishLiveData.observe(this) {
            backPressPage()
        }
        // Confirming in the subscribe dialog starts the same mini-app code request as the
        // tvOpenServer button.
        subscribeServiceViewModel.openServer.observe(this) {
            alarmViewModel.getAlarmMiniAppCode(serverType)
        }
    }

    private fun initServerObserver() {
        alarmViewModel.requestDeviceList(serverType)

        alarmViewModel.serverStatus.observe(this) {
            updateServerStatus(it)
        }

        // Each emission is appended, and a copy is submitted, so the adapter always gets a new
        // list instance; the empty view is shown only when no device has arrived across all pages.
        alarmViewModel.deviceList.observe(this) {
            deviceList.addAll(it)
            deviceListAdapter.submitList(deviceList.toList())
            if (deviceList.isEmpty()) {
                emptyLayout.visibility = View.VISIBLE
                rvDeviceList.visibility = View.GONE
            } else {
                emptyLayout.visibility = View.GONE
                rvDeviceList.visibility = View.VISIBLE
            }
            swipeLayoutContainer.isLoadingMore = false
        }

        alarmViewModel.hasMore.observe(this) {
            swipeLayoutContainer.isLoadingMore = false
            // The latest hasMore value turns load-more on or off, so the last page stops further
            // requests.
            swipeLayoutContainer.isLoadMoreEnabled = it
        }

        // Clears both the load-more spinner and the full-page loading view shown by the audition
        // confirm, because either request may be the one that failed.
        alarmViewModel.errorTipLiveData.observe(this) {
            NetworkErrorHandler.showErrorTip(this, it.first, it.second)
            swipeLayoutContainer.isLoadingMore = false
            ProgressUtils.hideLoadingViewFullPage()
        }

        alarmViewModel.phoneAuditionSuccess.observe(this) {
            showAuditionSuccessDialog()
        }

        alarmViewModel.bindMobile.observe(this) {
            showBindMobileDialog()
        }

        // Marking OPEN here lets the next onPause and onResume pair detect the return from the
        // payment mini-app.
        alarmViewModel.miniAppCategoryCode.observe(this) {
            miniAppStatus = MiniAppStatus.OPEN
            val duration = (SystemClock.uptimeMillis() - statDuration) / 1000
            payWidgetViewModel.goMiniAppPay(this, it, duration)
        }

        alarmViewModel.chargeUrl.observe(this) {
            val bundle = Bundle()
            bundle.putString("Uri", it)
            UrlRouter.execute(UrlRouter.makeBuilder(this@AlarmPhoneSMSActivity, "thingweb", bundle))
        }
    }

    private fun initServiceButton() {
        // Audition is offered only for phone reminders, but its listener is attached in both
        // modes.
        if (serverType == ServerType.PHONE) {
            tvAudition.visibility = View.VISIBLE
        } else {
            tvAudition.visibility = View.GONE
        }
        tvAudition.setOnClickListener {
            showAuditionConfirmDialog()
        }

        tvOpenServer.setOnClickListener {
            alarmViewModel.getAlarmMiniAppCode(serverType)
        }
    }

    private fun initView() {
        initCurrentFamily()
        initRemindList()
        initDeviceList()
        initServiceButton()
    }

    private fun showAuditionConfirmDialog() {
        // Returns early when a phone number must be bound first, so no audition request is sent
        // without one.
        if (alarmViewModel.isNeedBindPhone()) {
            showBindMobileDialog()
            return
        }
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "",
            getString(R.string.thing_try_listener_confirm_tip),
            getString(R.string.thing_confirm), getString(R.string.cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // The loading view stays until phoneAuditionSuccess shows the success dialog
                    // or the error observer hides it.
                    ProgressUtils.showLoadingViewFullPage(this@AlarmPhoneSMSActivity)
                    alarmViewModel.sendAlarmPhoneAudition(serverType)
                }

                override fun onCancelClick() {
                }
            })
    }

    /**
     * Hides the full-page loading view that onConfirmClick in showAuditionConfirmDialog showed.
     */
    private fun showAuditionSuccessDialog() {
        FamilyDialogUtils.showConfirmDialog(
            this,
            getString(R.string.thing_try_listen_title),
            getString(R.string.thing_try_listen_desc),
            getString(R.string.thing_try_listen_ok),
            null
        )
        ProgressUtils.hideLoadingViewFullPage()
    }

    private fun showBindMobileDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.scene_usage_tip),
            getString(R.string.scene_bind_phone_tips),
            getString(R.string.activate), getString(R.string.cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // Routes to "completeInformation" with an empty "mobile" and "viewType" 7.
                    val bundle = Bundle()
                    bundle.putString("mobile", "")
                    bundle.putInt("viewType", 7)
                    val builder = UrlBuilder(this@AlarmPhoneSMSActivity, "completeInformation")
                    builder.putExtras(bundle)
                    UrlRouter.execute(builder)
                }

                override fun onCancelClick() {

                }
            })
    }

    /**
     * The status is stored for onBackPressed; the lambda passed to setServiceTip requests the
     * charge URL, which comes back through the chargeUrl observer and opens in a web route.
     */
    private fun updateServerStatus(status: ServerStatus) {
        this.serverStatus = status
        tvServiceTip.setServiceTip(serverType, status) {
            alarmViewModel.getChargeURL(serverType)
        }
        // 如果已购买，就隐藏
        if (status == ServerStatus.BOUGHT) {
            layoutServer.visibility = View.GONE
        } else {
            layoutServer.visibility = View.VISIBLE
        }

        // Only EXPIRED and USED_UP get the "open again" label; every other status, BOUGHT
        // included, uses the plain label.
        if (status == ServerStatus.EXPIRED || status == ServerStatus.USED_UP) {
            tvOpenServer.text = getString(R.string.thing_open_service_again)
        } else {
            tvOpenServer.text = getString(R.string.thing_open_service)
        }
    }

    override fun getPageName(): String {
        return AlarmPhoneSMSActivity::class.java.simpleName
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing intent or extra gives -1, so only a non-negative "select" changes the
                // list.
                val select = data?.getIntExtra("select", -1) ?: -1
                if (select >= 0) {
                    val bean = deviceList[clickPosition]
                    // The bean is cloned instead of changed in place, because the list submitted
                    // earlier still holds the old object; the copy is then stored at clickPosition
                    // and a new list is submitted.
                    val newBean = bean.clone()
                    newBean.setSelectedNum(select)
                    deviceList[clickPosition] = newBean
                    deviceListAdapter.submitList(deviceList.toList())
                }
            }
        }
    }

    override fun onBackPressed() {
        // The switch is read for the current mode, despite the variable's name.
        val isAlarmSMSOn = when (serverType) {
            ServerType.PHONE -> SwitchUtils.isAlarmPhoneSwitch()
            ServerType.SMS -> SwitchUtils.isAlarmSMSSwitch()
            else -> SwitchUtils.isAlarmPhoneSwitch()
        }
        // The subscribe prompt appears only when the service is not bought and the reminder switch
        // is on; otherwise the page is left at once.
        if (serverStatus != ServerStatus.BOUGHT && isAlarmSMSOn) {
            val dialog = SubscribeServiceDialogFragment.newInstance()
            dialog.show(supportFragmentManager, SubscribeServiceDialogFragment::class.java.name)
        } else {
            backPressPage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_phone_sms)
        // The toolbar step must run first, because it sets pushType and serverType, which initView
        // and both observer setups read.
        initMyToolbar()
        initView()
        initRemindObserver()
        initServerObserver()
        idlePreLoad()
    }

    override fun onPause() {
        super.onPause()
        // Only a pause after the mini-app was opened counts as leaving for payment.
        if (miniAppStatus == MiniAppStatus.OPEN) {
            miniAppStatus = MiniAppStatus.BACK
        }
    }

    override fun onResume() {
        super.onResume()
        // The uptime is reset on every resume, so the duration measured in the miniAppCategoryCode
        // observer starts from the latest resume.
        statDuration = SystemClock.uptimeMillis()
        // Refreshes the remaining alarm count only when coming back from the mini-app, then resets
        // to NONE so later resumes skip it.
        if (miniAppStatus == MiniAppStatus.BACK) {
            alarmViewModel.getAlarmTimesCount(serverType)
            miniAppStatus = MiniAppStatus.NONE
            L.i("onResume", "MiniApp callback getAlarmTimesCount")
        }
    }
}
