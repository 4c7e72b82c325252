package com.calverex.smart.device_detail.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean

/** The third-party control entries, one named tile each; a tap hands the entry to the listener. */
class AvailableControlAdapter(private val context: Context?) : RecyclerView.Adapter<AvailableControlAdapter.Holder>() {

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private val data = ArrayList<ThirdControlBean>()
    private var listener: ((ThirdControlBean) -> Unit)? = null

    fun setData(list: List<ThirdControlBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (ThirdControlBean) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = TextView(context ?: parent.context)
        view.gravity = Gravity.CENTER
        view.minHeight = (64 * parent.resources.displayMetrics.density).toInt()
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = data[position]
        holder.textView.text = bean.name ?: bean.attributeKey
        holder.textView.setOnClickListener { listener?.invoke(bean) }
    }

    override fun getItemCount() = data.size
}
