package com.calverex.smart.activator.auto.scan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.auto.ui.R
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

/**
 * The found devices as a grid of name tiles; a tap hands the device to the listener.
 */
class SearchedDevGridStyleAdapter : RecyclerView.Adapter<SearchedDevGridStyleAdapter.Holder>() {
    private val devices = ArrayList<ThingActivatorScanDeviceBean>()
    private var onDevItemClick: ((ThingActivatorScanDeviceBean) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvDevName)
    }

    fun setOnDevItemClickListener(listener: (ThingActivatorScanDeviceBean) -> Unit) {
        onDevItemClick = listener
    }

    fun updateData(list: List<ThingActivatorScanDeviceBean>) {
        devices.clear()
        devices.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.activator_auto_scan_dev_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val device = devices[position]
        holder.name.text = device.name
        holder.itemView.setOnClickListener { onDevItemClick?.invoke(device) }
    }

    override fun getItemCount(): Int = devices.size
}
