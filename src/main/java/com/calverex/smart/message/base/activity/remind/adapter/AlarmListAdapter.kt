/*
 * Shows warning configs as checkbox rows. A tap flips the item's selected flag in place, redraws
 * that row and tells an optional listener the position. Data is replaced as a whole through
 * setData, which redraws every row.
 */
package com.calverex.smart.message.base.activity.remind.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.message.R
import com.calverex.smart.personal.core.bean.WarnDeviceConfig

class AlarmListAdapter : RecyclerView.Adapter<AlarmListAdapter.AlarmDeviceListViewHolder>() {


    /**
     * Holds the caller's list reference itself, so toggles made here are visible to whoever passed
     * it in.
     */
    private var list: List<WarnDeviceConfig> = arrayListOf()
    private var onItemClickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int = list.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<WarnDeviceConfig>) {
        this.list = list
        // Full refresh, since no per-item diff is computed; the lint warning for this is
        // suppressed above.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ((Int) -> Unit)?) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: AlarmDeviceListViewHolder, position: Int) {
        val warnDevice = list[position]

        holder.tvTitle.text = warnDevice.configName

        // The selected flag picks the checked or the unchecked checkbox drawable.
        val itemAlarmSubTypeAlarmBackground =
            if (warnDevice.selected) R.drawable.personal_ic_checkbox_checked
            else
                R.drawable.personal_ic_checkbox_uncheck
        holder.iconView.setImageResource(itemAlarmSubTypeAlarmBackground)

        holder.itemView.setOnClickListener {
            // Mutates the shared item, then rebinds the row so its icon follows, and only then
            // notifies the listener, which can read the new state from the item.
            warnDevice.selected = !warnDevice.selected
            notifyItemChanged(position)
            onItemClickListener?.invoke(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmDeviceListViewHolder {
        return AlarmDeviceListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.personal_item_alarm, parent, false)
        )
    }

    class AlarmDeviceListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iconView)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    }
}
