/*
 * Binds a list of image beans to RecyclerView cells and keeps at most one bean selected after each
 * selectItem call. setData loads each bean's local file through Fresco with fit-center scaling. A
 * tap on a cell's image calls selectItem, which clears every isSelected flag, sends the old and
 * new cells a partial-update payload, and passes the new bean to the listener. The payload
 * overload of onBindViewHolder turns those payloads into 200 ms scale and fade animations. A full
 * bind sets the same scale and alpha directly from isSelected, so both paths end with the same
 * look.
 */
package com.calverex.smart.ipc.messagecenter.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import java.io.File

class CameraMJEPGItemAdapter(private val mContext: Context): RecyclerView.Adapter<CameraMJEPGItemAdapter.ViewHolder>(){
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Selection state lives on the beans themselves; changing this list directly does not notify
     * the RecyclerView, so updateList is the path that refreshes cells.
     */
    val dataList: MutableList<MJPEGInfoItemBean> = ArrayList()

    /**
     * Returns the first bean whose isSelected is set, or null when the list is empty or none is
     * flagged; if updateList brought in several flagged beans, the earliest one wins.
     */
    val selectedItem : MJPEGInfoItemBean ?
        get() {
            if(dataList.isEmpty()) {
                return null
            } else {
                if(dataList.find { it.isSelected } != null) {
                    return dataList.find { it.isSelected }
                }
                return null
            }
        }

    /**
     * Passing the already selected bean does nothing, and passing null only clears the selection.
     * Example: with the bean at index 2 selected, a tap on index 5 sends "deSelected" to cell 2,
     * then "selected" to cell 5, then calls the listener with bean 5. Cells are addressed by each
     * bean's index, so index must equal the bean's adapter position.
     */
    fun selectItem(item: MJPEGInfoItemBean?) {
        if (item != null && item.isSelected) {
            return
        }

        // Only the first flagged bean gets the "deSelected" payload; any other flagged beans are
        // cleared below without an animation.
        var selectedItem: MJPEGInfoItemBean? = null
        for (metaItem in dataList) {
            if (metaItem.isSelected) {
                selectedItem = metaItem
                break
            }
        }

        for (metaItem in dataList) {
            metaItem.isSelected = false
        }
        if (selectedItem != null) {
            notifyItemChanged(selectedItem.index, "deSelected")
        }
        if (item != null) {
            item.isSelected = true
            notifyItemChanged(item.index,"selected")
            // Runs after the flag is set, so selectedItem already returns this bean inside the
            // callback.
            onItemClickListener?.onClick(item)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.onItemClickListener = listener
    }

    /**
     * A null list leaves the current data untouched, while an empty list clears it; the full
     * rebind sets selection visuals without animation.
     */
    fun updateList(list: List<MJPEGInfoItemBean>?) {
        if (list == null) return
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.camera_mjepg_item_view,parent,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.setData(item)

        // Set on every full bind, so the click captures the bean currently at this position.
        holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_item_image).setOnClickListener {
            selectItem(item)
        }
    }

    /**
     * Only the first payload is read, and any value other than the two strings leaves the cell as
     * it is. The pivot sits at bottom-centre, so a 1.14 scale grows the card upward and sideways
     * by 14%.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val deltas = payloads[0]
            val cl = holder.itemView.findViewById<CardView>(R.id.cl_content)
            val selectedView = holder.itemView.findViewById<View>(R.id.view_selected)
            if (deltas == "selected") {
                cl.pivotY = cl.height.toFloat()
                cl.pivotX = cl.width.toFloat() / 2
                cl.animate().setDuration(200L).scaleY(1.14f).scaleX(1.14f).start()
                selectedView.animate().setDuration(200L).alpha(1.0f).start()
            } else if(deltas == "deSelected"){
                cl.pivotY = cl.height.toFloat()
                cl.pivotX = cl.width.toFloat() / 2
                cl.animate().setDuration(200L).scaleY(1.0f).scaleX(1.0f)
                selectedView.animate().setDuration(200L).alpha(0.0f).start()
            }

        }
    }

    interface OnItemClickListener {
        fun onClick(item: MJPEGInfoItemBean)
    }

    class ViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView) {
        /**
         * Builds a new Fresco controller from the bean's filePath on every bind. It applies the
         * same 1.14 scale and pivot as the animated path, so a rebind keeps a selected card
         * enlarged.
         */
        fun setData(itemBean: MJPEGInfoItemBean) {
            val ivItemImage = itemView.findViewById<SimpleDraweeView>(R.id.iv_item_image)
            val cl = itemView.findViewById<CardView>(R.id.cl_content)
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.fromFile(File(itemBean.filePath)))
                .build()
            ivItemImage.controller = controller

            val hierachy = ivItemImage.hierarchy as GenericDraweeHierarchy
            hierachy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
            itemView.findViewById<View>(R.id.view_selected).alpha = if(itemBean.isSelected) 1f else 0f
            cl.pivotY = cl.height.toFloat()
            cl.pivotX = cl.width.toFloat() / 2
            cl.scaleX = if(itemBean.isSelected) 1.14f else 1f
            cl.scaleY = if(itemBean.isSelected) 1.14f else 1f
        }
    }
}
