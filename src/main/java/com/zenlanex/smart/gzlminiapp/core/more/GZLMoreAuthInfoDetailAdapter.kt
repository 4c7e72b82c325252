/*
 * Feeds the scope list into a RecyclerView and draws each row in one of two looks: the scope's
 * tinted icon in info mode, or a delete icon otherwise. The activity fills the list with
 * updateData, switches the look with setInfoMode and deletes rows with removeItem. Taps are passed
 * to the listener with the row's current position.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

class GZLMoreAuthInfoDetailAdapter(
    private val miniApp: MiniApp?,
    private val listener: OnItemClickListner?,
) : RecyclerView.Adapter<GZLMoreAuthInfoDetailAdapter.GZLMoreAuthInfoDetailVH>() {

    /**
     * updateData fills this private copy, so later changes to the caller's list do not reach the
     * rows.
     */
    private val items = mutableListOf<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean>()
    private var infoMode: Boolean = true

    fun setInfoMode(value: Boolean) {
        infoMode = value
        // Every row's icon depends on the mode, so all rows are rebound.
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = items[position]

    override fun onBindViewHolder(holder: GZLMoreAuthInfoDetailVH, position: Int) {
        holder.bind(miniApp, items[position], infoMode)
        listener?.run {
            holder.itemView.setOnClickListener {
                // The bound position goes stale once items are removed, so read the current one.
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    this.onItemClick(currentPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GZLMoreAuthInfoDetailVH(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_miniapp_setting_authinfo_list,
            parent,
            false
        )
    )

    override fun getItemCount() = items.size

    fun updateData(list: List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        items.removeAt(position)
        // Only the removed row is notified; rows after it shift up without being rebound.
        notifyItemRemoved(position)
    }

    class GZLMoreAuthInfoDetailVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon = itemView.findViewById<SimpleDraweeView>(R.id.miniapp_iv_authinfo_list_item_icon)
        private val content = itemView.findViewById<TextView>(R.id.miniapp_tv_authinfo_list_item_content)
        fun bind(
            miniApp: MiniApp?,
            bean: GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean,
            infoMode: Boolean,
        ) {
            if (infoMode) {
                // With no icon the image is cleared; the String cast selects the setImageURI
                // overload that takes a String.
                bean.icon?.let {
                    icon.setImageURI(it)
                    icon.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(itemView.context, R.color.wrapper_theme_color_b1_n1)
                    )
                } ?: icon.setImageURI(null as String?)
            } else {
                // The tint set in info mode must be cleared here. Otherwise a recycled holder
                // would recolor the delete drawable with the theme tint.
                icon.imageTintList = null
                icon.setActualImageResource(R.drawable.ic_miniapp_authinfo_del)
            }
            bean.i18nCode?.let {
                content.text = GZLMiniAppUtil.getLocalizedString(miniApp, it)
            }
        }
    }

    interface OnItemClickListner {
        fun onItemClick(position: Int)
    }
}
