package com.calverex.smart.activator.auto.scan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.auto.ui.R
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

/**
 * The found devices in one row, at most limit of them.
 */
class AutoScanDevResultListAdapter(
    private val context: Context,
    private val devices: List<ThingActivatorScanDeviceBean>,
    private val limit: Int
) : RecyclerView.Adapter<AutoScanDevResultListAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvDevName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.activator_auto_scan_dev_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = devices[position].name
    }

    override fun getItemCount(): Int = minOf(devices.size, maxOf(limit, 0))
}
