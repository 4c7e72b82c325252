package com.calverex.smart.activator.panel.search.sub.room

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.bean.RoomBean
import com.calverex.smart.home.adv.api.bean.RoomGroupBean

/**
 * The rooms of all groups, one row each; a tap chooses the room (shown highlighted).
 */
class RoomGroupSelectAdapter(private val context: Context) : RecyclerView.Adapter<RoomGroupSelectAdapter.ViewHolder>() {

    private val rooms = ArrayList<RoomBean>()
    var roomBean: RoomBean? = null
        private set

    fun updateData(groups: List<RoomGroupBean>) {
        rooms.clear()
        groups.forEach { rooms.addAll(it.rooms) }
        if (roomBean != null && rooms.none { it.roomId == roomBean!!.roomId }) {
            roomBean = null
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row = TextView(context)
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        row.setPadding(pad, pad, pad, pad)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(row)
    }

    override fun getItemCount() = rooms.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val room = rooms[position]
        holder.name.text = room.roomName
        val chosen = room.roomId == roomBean?.roomId
        holder.name.setBackgroundColor(if (chosen) Color.parseColor("#BBDEFB") else Color.WHITE)
        holder.name.setOnClickListener {
            roomBean = room
            notifyDataSetChanged()
        }
    }

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
