package com.calverex.smart.activator.device.guide.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.view.SwitchConfigWayWindow

/** The pairing ways to switch between: title and description each, the chosen one marked. */
class ChangeConfigWayAdapter(private val modes: List<SwitchConfigWayWindow.ConfigModeWrap>) :
    RecyclerView.Adapter<ChangeConfigWayAdapter.ViewHolder>() {

    private var listener: ((index: Int) -> Unit)? = null

    fun setOnClickListener(listener: (index: Int) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.activator_item_change_config_way, parent, false)
    )

    override fun getItemCount() = modes.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mode = modes[position]
        holder.title.text = mode.model.title
        holder.desc.text = mode.model.desc
        holder.selected.visibility = if (mode.isSelected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener { listener?.invoke(holder.bindingAdapterPosition) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvConfigWayTitle)
        val desc: TextView = view.findViewById(R.id.tvConfigWayDesc)
        val selected: View = view.findViewById(R.id.ivConfigWaySelected)
    }
}
