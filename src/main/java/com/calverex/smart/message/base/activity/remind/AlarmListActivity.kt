/*
 * Lists WarnDeviceConfig entries for one device and server type, lets the user select them one by
 * one or all at once, and saves the selection. A caller starts it with launchForResult, which puts
 * the device id and server type into the intent. onCreate reads them back, builds a toolbar whose
 * save action starts the save, and wires up the list. The view model loads and saves the configs
 * and reports back through LiveData. The loaded list is kept in list and shown by the adapter, and
 * a successful save sets the result and closes the page.
 */
package com.calverex.smart.message.base.activity.remind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.adapter.AlarmListAdapter
import com.calverex.smart.message.base.activity.remind.usecase.ServerType
import com.calverex.smart.message.base.activity.remind.viewmodel.AlarmRemindViewModel
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.core.bean.WarnDeviceConfig
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toast.ThingCommonToastManager
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.stencil.base.activity.BaseActivity

internal class AlarmListActivity : BaseActivity() {

    /**
     * Created on first use through the view model's factory; ViewModelProvider ties it to this
     * activity, so it is kept across configuration changes.
     */
    private val alarmViewModel by lazy {
        ViewModelProvider(this, AlarmRemindViewModel.factory).get(AlarmRemindViewModel::class.java)
    }

    private val mAdapter = AlarmListAdapter()
    /**
     * Tracks only the last select-all tap, not the items' own states; it starts false, so the
     * first tap selects every item.
     */
    private var isAllSelect = false
    private var list = ArrayList<WarnDeviceConfig>()
    private var deviceId = ""
    private var serverType = ServerType.NONE

    override fun getPageName(): String {
        return AlarmListActivity::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_alarm_list)
        initBundle()
        initMyToolbar()
        initView()
        initObserver()
    }

    private fun initBundle() {
        // A missing device id becomes an empty string and is still sent to the view model.
        deviceId = intent.getStringExtra(DEVICE) ?: ""
        serverType = ServerType.getValue(intent.getStringExtra(SERVER_TYPE))
    }

    private fun initMyToolbar() {
        initToolbar()
        setTitle(getString(R.string.thing_select_deivce_warn))
        setDisplayHomeAsUpEnabled(ToolbarIcon.CLOSE.resId, null)
        setDisplayRightRedSave {
            saveDeviceConfigList()
        }
    }

    private fun initObserver() {

        // The load is requested before the observers attach; LiveData keeps its latest value and
        // hands it to observers added later, so an early reply is not lost.
        alarmViewModel.getDeviceConfigList(deviceId,serverType)

        alarmViewModel.errorTipLiveData.observe(this){
            NetworkErrorHandler.showErrorTip(this,it.first,it.second)
        }

        alarmViewModel.deviceConfigList.observe(this){
            // list keeps this instance, which select-all edits and save sends.
            this.list = it
            mAdapter.setData(it)
        }

        alarmViewModel.saveDeviceConfigError.observe(this){
            ThingCommonToastManager.newBuilder(this)
                .style(ThingCommonToastStyleEnum.ERROR)
                .content(it)
                .show()
        }

        alarmViewModel.saveDeviceConfigSuccess.observe(this) {
            ThingCommonToastManager.newBuilder(this)
                .style(ThingCommonToastStyleEnum.SUCCESS)
                .content(getString(R.string.save_success))
                .show()
            // putExtra changes and returns this activity's own intent, so the result also carries
            // the device id and server type extras the page was started with.
            setResult(Activity.RESULT_OK, intent.putExtra(SELECT_NUM, it))
            finishActivity()
        }
    }
    private fun initView() {
        val mLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = mLayoutManager
            // With no item animator, the setData calls made on select-all redraw rows without
            // change animations.
            itemAnimator = null
            adapter = mAdapter
        }
        findViewById<TextView>(R.id.tvSelect).setOnClickListener {
            isAllSelect = !isAllSelect
            if (isAllSelect) {
                findViewById<TextView>(R.id.tvSelect).text = getString(R.string.thing_deselect)
            } else {
                findViewById<TextView>(R.id.tvSelect).text = getString(R.string.thing_select)

            }
            // Every item gets the same flag, which replaces any selection made row by row.
            list.forEach {
                it.isSelected = isAllSelect
            }
            mAdapter.setData(list)
        }

    }

    private fun saveDeviceConfigList(){
        // With nothing loaded there is nothing to save, so the page closes without a request and
        // without setting a result.
        if(list.isEmpty()){
            finishActivity()
            return
        }
        // The whole list is sent, selected and unselected items alike; the outcome arrives through
        // the save LiveData observers.
        alarmViewModel.updateDeviceConfigList(deviceId,serverType,list)
    }

    companion object {
        private const val DEVICE = "device_id"
        private const val SERVER_TYPE = "server_type"
        const val SELECT_NUM = "select"

        @JvmStatic
        fun launchForResult(activity: Activity, deviceId: String, serverType: ServerType, requestCode: Int) {
            val intent = Intent(activity, AlarmListActivity::class.java)
            intent.putExtra(DEVICE, deviceId)
            // The server type is stored as its value string, which initBundle turns back into a
            // ServerType with ServerType.getValue.
            intent.putExtra(SERVER_TYPE, serverType.value)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
