/*
 * Lets the user pick a room for sub-devices found during a panel search, then applies the choice
 * and leaves the screen. onCreate inflates the binding and sets up the toolbar and bar colours. It
 * then builds the room list and the Done button, reads the MesosphereBean extra and asks the view
 * model to load rooms. Finally it collects the view model's room flow into the adapter. Done
 * copies the adapter's roomBean into ActivatorContext and the device names, removes the
 * room-select flag, and hands the bean to the search service manager's quit.
 */
package com.calverex.smart.activator.panel.search.sub.room

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.panel.search.ActivatorPanelSearchServiceManager
import com.calverex.smart.activator.panel.search.R
import com.calverex.smart.activator.panel.search.databinding.ActivitySubDevicesSelectRoomBinding
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.activity.BaseActivity
import kotlinx.coroutines.flow.collect

class SubDeviceSelectRoomActivity : BaseActivity() {

    private lateinit var binding: ActivitySubDevicesSelectRoomBinding
    var mesosphereBean: MesosphereBean? = null
    var adapter:RoomGroupSelectAdapter?=null

    private val viewModel by lazy {
        ViewModelProvider(this)[SubDeviceSelectRoomViewModel::class.java]
    }

    private fun initData() {
        // The cast yields null when the extra is absent; the Done handler runs inside
        // mesosphereBean?.let, so Done then does nothing.
        mesosphereBean = intent.getSerializableExtra("mesosphereBean") as MesosphereBean?
        viewModel.getRoomList()
    }

    private fun initSystemBar() {
        with(ThingTheme) {
            CommonUtil.initSystemBarColor(this@SubDeviceSelectRoomActivity, b1, true, isLightColor(b1))
        }
        binding.toolbar
            .addLeftAction(ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId) {finish()})
            .hideTitleBarLine()
            .setTitle(R.string.sub_devices_select_room)

        // navigationBarColor exists from API 21 on, so older devices keep their default navigation
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = resources.getColor(R.color.app_bg_color)
        }
    }

    private fun initView() {
        binding.rcvRoomGroups.layoutManager=LinearLayoutManager(this)
        adapter=RoomGroupSelectAdapter(this)
        binding.rcvRoomGroups.adapter=adapter
        binding.btnDone.setOnClickListener {
            mesosphereBean?.let {
                // With no roomBean in the adapter, the room id and device room names stay
                // unchanged, but the bean is still passed to quit.
                adapter?.roomBean?.let { roomBean->
                    ActivatorContext.mCurrentRoomId=roomBean.roomId
                    it.deviceDisplayList?.forEach {
                        it.deviceRoomName=roomBean.roomName
                    }
                }
                // The flag is removed whether or not a room was picked.
                it.extraData.remove("isSupportRoomSelect")
                ActivatorPanelSearchServiceManager.quit(this@SubDeviceSelectRoomActivity,it)
            }
        }
    }

    private fun initViewModel(){
        // Collection pauses while the activity is below STARTED; the StateFlow keeps its latest
        // value, so the list reappears on restart. The initial null is skipped.
        lifecycleScope.launchWhenStarted {
            viewModel.allRoomLsit.collect{ list->
                list?.let { adapter?.updateData(it) }
            }
        }
    }
    override fun getPageName(): String = "SubDeviceSelectRoomActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivitySubDevicesSelectRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initSystemBar()
        // initView must run before initViewModel so the adapter exists when the flow emits.
        // initData may set the flow value before collection starts, and the StateFlow still
        // delivers it.
        initView()
        initData()
        initViewModel()
    }
}
