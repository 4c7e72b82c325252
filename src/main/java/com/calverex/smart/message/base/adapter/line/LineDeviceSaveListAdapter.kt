/*
 * Lists only the devices whose checked flag is false, each with a name, an icon and an animated
 * checkbox, so the user can pick several; when none remain, a single empty-state row is shown
 * instead. notifyDataSetChanged(list) filters into a new list, and getItemCount and
 * getItemViewType then choose between data rows and the one empty row. A tap on the row or on the
 * box flips the box, writes the result into the bean's isSelected and reports it to the listener,
 * which must be set first.
 */
package com.calverex.smart.message.base.adapter.line

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.message.R
import com.calverex.smart.personal.core.bean.LinePushDeviceBean
import com.calverex.smart.uispecs.component.CheckBoxWithAnim

/**
 * @Description 保存设置设备列表 Adapter
 */
class LineDeviceSaveListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val TYPE_ITEM = 1
        val TYPE_EMPTY = 2
    }

    private lateinit var mOnItemClickListener: OnItemClickListener
    private var mDataList: List<LinePushDeviceBean> = ArrayList<LinePushDeviceBean>()

    private fun getEmptyView(parent: ViewGroup) =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.personal_fragment_line_device_empty, parent, false)

    private fun isEmptyView(): Boolean {
        return mDataList.isEmpty()
    }

    /**
     * With 3 unchecked devices this returns 3, and with none it returns 1 for the empty-state row.
     */
    override fun getItemCount(): Int {
        val size = mDataList.size
        if (size > 0) {
            return size
        }
        return if (isEmptyView()) 1 else 0
    }

    /**
     * Every position gets the same type, because the list is either all data rows or only the
     * empty row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isEmptyView()) TYPE_EMPTY
        else TYPE_ITEM
    }

    /**
     * For incoming beans with checked true, false, false, two rows are kept. The list is new, but
     * the beans are the same objects, so isSelected written on a tap is visible in the caller's
     * beans.
     */
    fun notifyDataSetChanged(dataList: List<LinePushDeviceBean>) {
        val list = ArrayList<LinePushDeviceBean>()
        dataList.forEach {
            if (!it.checked) {
                list.add(it)
            }
        }
        mDataList = list
        super.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty-state holder is never cast, because this guard skips binding whenever the list
        // is empty.
        if (mDataList.isNotEmpty()) {
            (holder as DataViewHolder).run {
                val bean = mDataList[position]
                holder.tv_Line_Device_Name.text = bean.name
                // A null caller context is passed to the Fresco view's two-argument setImageURI.
                holder.sdv_device_icon.setImageURI(Uri.parse(bean.icon), null)
                // Holders are recycled, so the box is reset from the bean on each bind rather than
                // kept from an earlier row.
                holder.cb_line_select.isChecked = bean.isSelected
                holder.cb_line_select.setOnClickListener {
                    // The box is flipped in code first, and its new state then becomes both
                    // isSelected and the value sent to the listener with the position captured at
                    // bind time.
                    holder.cb_line_select.isChecked = !holder.cb_line_select.isChecked
                    if (holder.cb_line_select.isChecked) {
                        bean.isSelected = true
                    } else {
                        bean.isSelected = false
                    }
                    mOnItemClickListener.OnItemClick(
                        holder.itemView,
                        position,
                        bean,
                        holder.cb_line_select.isChecked
                    )
                }

                // A tap anywhere on the row does the same as a tap on the box, so each tap toggles
                // the selection once.
                holder.itemView.setOnClickListener {
                    holder.cb_line_select.isChecked = !holder.cb_line_select.isChecked
                    if (holder.cb_line_select.isChecked) {
                        bean.isSelected = true
                    } else {
                        bean.isSelected = false
                    }
                    mOnItemClickListener.OnItemClick(
                        holder.itemView,
                        position,
                        bean,
                        holder.cb_line_select.isChecked
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == TYPE_ITEM) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.personal_item_line_push_save_multi_choice, parent, false)
            return DataViewHolder(view)
        }
        return EmptyViewHolder(getEmptyView(parent))
    }


    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }


    interface OnItemClickListener {
        fun OnItemClick(view: View, pos: Int, bean: LinePushDeviceBean, isSelcet: Boolean)
    }

    class EmptyViewHolder(emptyView: View) : RecyclerView.ViewHolder(emptyView){}

    class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cb_line_select: CheckBoxWithAnim = itemView.findViewById(R.id.cb_line_select)
        val tv_Line_Device_Name: TextView = itemView.findViewById(R.id.tv_line_device_name)
        val sdv_device_icon: SimpleDraweeView = itemView.findViewById(R.id.sdv_device_icon)

        init {
            cb_line_select.setClickable(false)
        }
    }
}
