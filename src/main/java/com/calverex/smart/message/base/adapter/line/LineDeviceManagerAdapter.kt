/*
 * Shows saved LinePushDeviceBean entries as rows with a name and an icon, and in edit mode adds a
 * remove icon whose tap passes the row's view, position and bean to the listener. Callers swap the
 * list through notifyDataSetChanged(list) and switch edit mode through setEditStatus, and both
 * rebind every row. setOnItemClickListener must run before a remove icon is tapped, because the
 * listener field has no default.
 */
package com.calverex.smart.message.base.adapter.line

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.personal.core.bean.LinePushDeviceBean

/**
 * @Description 已保存设备列表 Adapter
 */
class LineDeviceManagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var isEdit = false
    /**
     * The remove-icon click is the only reader, so it must be set before the first tap in edit
     * mode or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var mOnItemClickListener: OnItemClickListener
    private var mDataList: List<LinePushDeviceBean> = ArrayList<LinePushDeviceBean>()
    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * Keeps the given list itself as the data, so each later bind reads whatever that list then
     * holds, and then redraws all rows.
     */
    fun notifyDataSetChanged(dataList: List<LinePushDeviceBean>) {
        mDataList = dataList
        super.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (mDataList.isNotEmpty()) {
            val bean = mDataList[position]
            (holder as DataViewHolder).run {
                if (isEdit) {
                    iv_Line_Remove.visibility = View.VISIBLE
                    // The lambda keeps the position and bean from this bind, which stay valid
                    // because the adapter only ever refreshes by rebinding every row.
                    iv_Line_Remove.setOnClickListener {
                        mOnItemClickListener.OnItemClick(holder.itemView, position, bean)
                    }
                } else {
                    // A click listener set in an earlier edit-mode bind stays attached, but a GONE
                    // view cannot be tapped.
                    iv_Line_Remove.visibility = View.GONE
                }
                tv_Line_Device_Name.text = bean.name
                iv_Line_Icon.setImageURI(Uri.parse(bean.icon))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.personal_item_line_device, parent, false)
        return DataViewHolder(view)
    }

    fun setEditStatus(isEdit: Boolean) {
        this.isEdit = isEdit
        super.notifyDataSetChanged()
    }


    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }


    interface OnItemClickListener {
        fun OnItemClick(view: View, pos: Int, bean: LinePushDeviceBean)
    }


    class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_Line_Remove: ImageView = itemView.findViewById(R.id.iv_line_device_remove)
        val iv_Line_Icon: ImageView = itemView.findViewById(R.id.iv_line_device_icon)
        val tv_Line_Device_Name: TextView = itemView.findViewById(R.id.tv_line_device_name)
    }
}
