package com.calverex.smart.scene.device.datapoint

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.datapointdetail.DeviceActionDetailBean

/** The functions of the device: each row its name and the value chosen; a tap reports the row. */
class DatapointListAdapter(
    private val onItemClick: (DeviceActionDetailBean) -> Unit
) : ListAdapter<DeviceActionDetailBean, DatapointListAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_function_name)
        val value: TextView = view.findViewById(R.id.tv_function_value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.action_datapoint_list_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = getItem(position)
        holder.name.text = bean.functionName
        holder.value.text = bean.currentValue?.toString() ?: ""
        holder.itemView.isSelected = bean.hasChoose
        holder.itemView.setOnClickListener { onItemClick(bean) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<DeviceActionDetailBean>() {
            override fun areItemsTheSame(oldItem: DeviceActionDetailBean, newItem: DeviceActionDetailBean) =
                oldItem.itemIndex == newItem.itemIndex

            override fun areContentsTheSame(oldItem: DeviceActionDetailBean, newItem: DeviceActionDetailBean) =
                oldItem === newItem
        }
    }
}
