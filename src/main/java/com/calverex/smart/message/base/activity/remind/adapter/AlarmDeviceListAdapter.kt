/*
 * Shows alarm devices as rows with an icon, a name and a selected/total count. It uses
 * ListAdapter, so rows come from submitList and changes are diffed by the Diff callback. Clicks
 * are reported to an optional listener with the row's position and item.
 */
package com.calverex.smart.message.base.activity.remind.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.message.R
import com.calverex.smart.personal.core.bean.WarnDeviceBean

class AlarmDeviceListAdapter :
    ListAdapter<WarnDeviceBean.WarnDevice, AlarmDeviceListAdapter.AlarmListViewHolder>(
        Diff
    ) {

    /**
     * When this is null, clicks are ignored; setOnItemClickListener sets or clears it.
     */
    private var onItemClickListener: ((Int, WarnDeviceBean.WarnDevice) -> Unit)? = null

    fun setOnItemClickListener(listener: ((Int, WarnDeviceBean.WarnDevice) -> Unit)?) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: AlarmListViewHolder, position: Int) {
        val item = getItem(position)
        holder.tvTitle.text = item.name
        // Shows the count pair; for example, 2 selected of 5 total displays "2/5".
        holder.tvSubTitle.text = "${item.selectedNum}/${item.totalNum}"
        // The drawee view loads the icon from the item's URL.
        holder.iconView.setImageURI(item.iconUrl)

        holder.itemView.setOnClickListener {
            // Passes the row's current position, along with its item.
            val pos = holder.bindingAdapterPosition
            // NO_POSITION means the holder is no longer bound to a row, for example while it is
            // being removed, so the click is dropped.
            if (pos != RecyclerView.NO_POSITION) {
                onItemClickListener?.invoke(pos, getItem(pos))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmListViewHolder {
        return AlarmListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.personal_item_alarm_device, parent, false)
        )
    }

    /**
     * Views are looked up once per holder, not on every bind.
     */
    class AlarmListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: SimpleDraweeView = itemView.findViewById(R.id.iconView)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSubTitle: TextView = itemView.findViewById(R.id.tvSubTitle)
    }

    private object Diff : DiffUtil.ItemCallback<WarnDeviceBean.WarnDevice>() {
        override fun areItemsTheSame(
            oldItem: WarnDeviceBean.WarnDevice,
            newItem: WarnDeviceBean.WarnDevice
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: WarnDeviceBean.WarnDevice,
            newItem: WarnDeviceBean.WarnDevice
        ): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
