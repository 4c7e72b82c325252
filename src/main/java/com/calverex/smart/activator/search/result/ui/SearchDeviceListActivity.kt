package com.calverex.smart.activator.search.result.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.databinding.ActivatorEditDeviceInfoDialogViewBinding
import com.calverex.smart.activator.search.result.plug.api.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.ui.control.DismissClickListener
import com.calverex.smart.activator.search.result.ui.control.EditDeviceInfoClickListener
import com.calverex.smart.activator.search.result.ui.control.ISearchDeviceListView
import com.calverex.smart.activator.search.result.ui.control.SearchDeviceListPresenter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.stencil.base.activity.BaseActivity
import kotlin.jvm.internal.Ref

/**
 * The search-result screen: lists the devices handed over and those the scan finds, and adds them
 * all to the home ([EXTRA_RELATION_ID], else the current home); a Wi-Fi device first asks for the
 * Wi-Fi name and password. An added device can be renamed from its row.
 */
class SearchDeviceListActivity : BaseActivity(), ISearchDeviceListView {

    private val devices = ArrayList<ThingDisplayActiveBean>()
    private lateinit var presenter: SearchDeviceListPresenter
    private lateinit var list: RecyclerView
    private lateinit var wifiPanel: View
    private var clickSkip = false

    override val allData: List<ThingDisplayActiveBean>
        get() = devices

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_search_device_list)
        list = findViewById(R.id.rv_search_device_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = DeviceAdapter()
        wifiPanel = findViewById(R.id.ll_search_wifi_input)
        val relationId = intent.getLongExtra(EXTRA_RELATION_ID, 0L).takeIf { it != 0L }
            ?: MicroContext.getServiceManager()
                .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
                ?.getCurrentHomeId() ?: 0L
        presenter = SearchDeviceListPresenter(this, this, relationId)
        handedDevices?.forEach { findDevice(it) }
        handedDevices = null
        findViewById<Button>(R.id.btn_search_add_all).setOnClickListener { presenter.startAllDevice() }
        findViewById<Button>(R.id.btn_search_wifi_confirm).setOnClickListener {
            wifiPanel.visibility = View.GONE
            presenter.setWifiInfo(
                findViewById<EditText>(R.id.et_search_wifi_ssid).text.toString(),
                findViewById<EditText>(R.id.et_search_wifi_password).text.toString()
            )
        }
        findViewById<Button>(R.id.btn_search_wifi_skip).setOnClickListener {
            clickSkip = true
            wifiPanel.visibility = View.GONE
        }
        presenter.start(SCAN_TIMEOUT)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun findDevice(bean: ThingDisplayActiveBean) {
        if (devices.any { it.uniqueId == bean.uniqueId }) return
        devices.add(bean)
        list.adapter?.notifyItemInserted(devices.size - 1)
    }

    override fun isClickSkip(): Boolean = clickSkip

    override fun itemProcessEffect(beans: List<ThingDisplayActiveBean>, timeOut: Long) {
        beans.forEach { itemStateChanged(it) }
    }

    override fun itemInfoEdit(bean: ThingDisplayActiveBean) = itemStateChanged(bean)

    override fun itemStateChanged(bean: ThingDisplayActiveBean) {
        val index = devices.indexOf(bean)
        if (index >= 0) list.adapter?.notifyItemChanged(index)
    }

    override fun openWifiInput(supportSkip: Boolean) {
        findViewById<View>(R.id.btn_search_wifi_skip).visibility = if (supportSkip) View.VISIBLE else View.GONE
        wifiPanel.visibility = View.VISIBLE
    }

    override fun retryWiFiInput(bean: ThingDisplayActiveBean, wifiList: List<ThingActiveWifiInfoBean>) {
        openWifiInput(bean.isSupport(com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.MULT_MODE))
    }

    /** The name of an added device, saved through the edit dialog's listeners. */
    private fun showEditDialog(device: DeviceBean, displayBean: ThingDisplayActiveBean) {
        val view = ActivatorEditDeviceInfoDialogViewBinding.inflate(layoutInflater, null, false)
        view.devieNameEt.setText(displayBean.deviceName)
        // Nothing in the app shows devices on a home page card.
        view.tvHomecardAdd.visibility = View.GONE
        val dialog = AlertDialog.Builder(this).setTitle(R.string.edit).setView(view.root)
            .setPositiveButton(R.string.save, null).setNegativeButton(R.string.cancel, null).create()
        val handle = object : IThingCommonDialog {
            override fun dismiss() = dialog.dismiss()
        }
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                EditDeviceInfoClickListener(view, presenter, device, Ref.ObjectRef(), displayBean)
                    .onClick(handle, DialogInterface.BUTTON_POSITIVE)
            }
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
                DismissClickListener().onClick(handle, DialogInterface.BUTTON_NEGATIVE)
            }
        }
        dialog.show()
    }

    private inner class DeviceAdapter : RecyclerView.Adapter<DeviceHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DeviceHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.activator_item_search_device, parent, false)
        )

        override fun getItemCount() = devices.size

        override fun onBindViewHolder(holder: DeviceHolder, position: Int) {
            val bean = devices[position]
            holder.name.text = bean.deviceName
            // An added device's row opens its edit dialog.
            holder.itemView.setOnClickListener { bean.deviceBean?.let { showEditDialog(it, bean) } }
            holder.state.text = when (bean.deviceState) {
                ThingDeviceStateEnum.DEVICE_WAIT_STATE -> getString(R.string.activator_search_state_found)
                ThingDeviceStateEnum.DEVICE_PROCESS_STATE -> getString(R.string.activator_search_state_adding)
                ThingDeviceStateEnum.DEVICE_SUCCESS_STATE -> getString(R.string.success)
                ThingDeviceStateEnum.DEVICE_FAIL_STATE -> getString(R.string.fail) + " " + (bean.errorMsg ?: "")
            }
        }
    }

    private class DeviceHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_search_device_name)
        val state: TextView = view.findViewById(R.id.tv_search_device_state)
    }

    companion object {
        const val EXTRA_RELATION_ID = "relationId"

        /** The devices the plug-in hands over, listed once the screen opens. */
        internal var handedDevices: List<ThingDisplayActiveBean>? = null
        private const val SCAN_TIMEOUT = 120_000L
    }
}
