/*
 * Shows the system-alarm reminder settings as a menu list and keeps it in step with a view model
 * for the PUSH_ALARM_SYSTEM push type. On creation the list is first built locally with a minute
 * value of 0. The view model is then asked for the server switch state and the stored non-repeat
 * minute, and each answer rebuilds the list through getRemindListByLocal. Tapping the repeat row
 * opens a time dialog, a time arriving on the second view model is written back, and toggling the
 * open switch sends the new state. Back goes to NodisturbSwitchActivity.
 */
package com.calverex.smart.message.base.activity.remind

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity
import com.calverex.smart.message.base.activity.remind.dialog.RemindTimeDialogFragment
import com.calverex.smart.message.base.activity.remind.viewmodel.RemindTimeViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.RepeatRemindViewModel
import com.calverex.smart.message.weiget.recycler.MenuItem3Decoration
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.adapter.MenuList3Adapter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.utils.RecyclerViewUtils
import kotlinx.android.synthetic.main.activity_alarm_system.*

class AlarmSystemActivity : BaseActivity() {

    // Built through the view model's own factory; lazy, so it is created on first use inside
    // onCreate.
    private val viewModel: RepeatRemindViewModel by lazy {
        ViewModelProvider(this, RepeatRemindViewModel.factory).get(RepeatRemindViewModel::class.java)
    }

    // Default provider scoped to this activity; only its timeLiveData is read here, and each value
    // is forwarded as the new non-repeat minute.
    private val remindTimeViewModel: RemindTimeViewModel by lazy {
        ViewModelProvider(this).get(RemindTimeViewModel::class.java)
    }

    // Last non-repeat minute received from the view model; it stays 0 until the first value
    // arrives and is passed both to list building and to the time dialog.
    private var minute: Int = 0

    private val mMenuList3Adapter: MenuList3Adapter by lazy {
        MenuList3Adapter(this)
    }

    private val pushType = PushType.PUSH_ALARM_SYSTEM

    override fun getPageName(): String = AlarmSystemActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, since rvList is resolved from it.
        setContentView(R.layout.activity_alarm_system)

        initMyToolbar()
        initView()
        initObserver()
    }

    private fun initMyToolbar() {
        initToolbar()
        title = getString(R.string.thing_system_notice)
        setDisplayHomeAsUpEnabled()
    }

    // Replaces the default back behaviour without calling super, so back does not simply finish
    // this page.
    override fun onBackPressed() {
        backPressPage()
    }

    private fun backPressPage() {
        val intent = Intent(this, NodisturbSwitchActivity::class.java)
        // With CLEAR_TOP, if NodisturbSwitchActivity is already in the task, the activities above
        // it, this one included, are cleared rather than a new copy being stacked on top.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        ActivityUtils.startActivity(this, intent, 1, true)
    }

    private fun initObserver() {
        viewModel.getRemindSwitchByServer(pushType)

        viewModel.getNonRepeatRemindMinute(pushType)
        viewModel.errorTipLiveData.observe(this) { pair ->
            NetworkErrorHandler.showErrorTip(this, pair.first, pair.second)
        }

        // The switch update carries no list data; the rows are rebuilt from local state using the
        // current minute.
        viewModel.remindUpdateLiveData.observe(this) {
            mMenuList3Adapter.setData(viewModel.getRemindListByLocal(minute, pushType))
        }

        // The minute is stored before rebuilding, so later rebuilds and the dialog use the same
        // value.
        viewModel.noRepeatRemindLiveData.observe(this) { noRepeatRemindLiveData ->
            minute = noRepeatRemindLiveData
            mMenuList3Adapter.setData(viewModel.getRemindListByLocal(minute, pushType))
        }

        // A chosen time is not applied to the list here; it is only handed to the view model.
        remindTimeViewModel.timeLiveData.observe(this) { timeLiveData ->
            viewModel.setNonRepeatRemindMinute(pushType, timeLiveData)
        }
    }

    private fun initView() {
        val list = viewModel.getRemindListByLocal(minute, pushType)

        val layoutManager = LinearLayoutManager(this)

        rvList.layoutManager = layoutManager
        RecyclerViewUtils.initRecycler(rvList)
        rvList.addItemDecoration(
            MenuItem3Decoration(
                rvList,
                layoutManager,
                mMenuList3Adapter
            )
        )
        rvList.adapter = mMenuList3Adapter

        mMenuList3Adapter.setOnItem2ClickListener {
            // Only the row tagged TAG_REPEAT_REMIND reacts, opening the dialog with the current
            // minute; clicks on other tags do nothing.
            when (it.tag) {
                "TAG_REPEAT_REMIND" -> RemindTimeDialogFragment.newInstance(minute)
                    .show(
                        supportFragmentManager,
                        RemindTimeDialogFragment::class.java.name
                    )

            }
        }
        // Only switches tagged TAG_OPEN_REMIND are forwarded, with their new checked state.
        mMenuList3Adapter.setOnSwitchCheckedListener { it, isChecked ->
            when (it.tag) {
                "TAG_OPEN_REMIND" -> viewModel.updateRemindSwitch(
                    pushType,
                    isChecked
                )
            }
        }

        // The first render uses minute 0, because the observers are registered after this method
        // and replace the rows once data arrives.
        mMenuList3Adapter.setData(list)
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    AlarmSystemActivity::class.java
                )
            )
        }
    }
}
