/*
 * Binds the grid of devices found during a scan. update picks the grid shape from the device
 * count, attaches an adapter supplied by the caller and fills it with the bean's devices. Taps on
 * grid items go to the callback stored by bindDevItemClickListener. The callback is read when the
 * tap happens, so it can be bound after update. The adapter belongs to the caller, and its click
 * listener is replaced on each update.
 */
package com.calverex.smart.activator.auto.scan.items

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.activator.auto.scan.adapter.SearchedDevGridStyleAdapter
import com.calverex.smart.activator.auto.scan.widget.NeverVerticalScrollGridLayoutManager
import com.calverex.smart.activator.auto.ui.R
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.ui.kit.utils.getScreenWidth
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

/**
 * 正在搜索扫描页面的时候展示发现该设备时他可以被添加了
 */
class AutoScanGridDevListViewHolder(itemView: View) :
    AbsTextViewHolder<AutoScanGridLayoutDevUIBean>(itemView) {

    private var mActionCallback: ((ThingActivatorScanDeviceBean) -> Unit)? = null

    /**
     * 绑定item 点击事件回调
     */
    fun bindDevItemClickListener(callback: (ThingActivatorScanDeviceBean) -> Unit) {
        mActionCallback = callback
    }

    fun update(bean: AutoScanGridLayoutDevUIBean?, listAdapter: SearchedDevGridStyleAdapter) {
        super.update(bean)

        val rvScanDevice = itemView.findViewById<RecyclerView>(R.id.rv_scan_dev_list)
        // A null bean or devList counts as zero devices and fills the adapter with an empty list.
        val deviceList = bean?.devList

        val layoutDir = calculateLayoutDirection(deviceList?.size ?: 0)
        // 根据设备数量计算横竖方向, 并计算单行数量, 最多不超过两行
        val spanCount = layoutDir.first
        val direction = layoutDir.second
        rvScanDevice.layoutManager =
            NeverVerticalScrollGridLayoutManager(itemView.context, spanCount).apply {
                orientation = direction
            }

        // The listener is set before the adapter is attached and filled.
        listAdapter.setOnDevItemClickListener {
            mActionCallback?.invoke(it)
        }
        rvScanDevice.adapter = listAdapter
        listAdapter.updateData(deviceList ?: emptyList())
    }

    private fun calculateLayoutDirection(deviceCount: Int): Pair<Int, Int> {

        val screenWidth = getScreenWidth().toFloat()
        // Each cell is 78 + 48 + 12 = 138 dp.
        val eachItemWidth = ThingThemeUtil.dp2px(itemView.context, 78 + 48 + 12)
        // For example, a 1080 px screen at density 3 gives 414 px per cell. 1080 ÷ 414 = 2.6,
        // which truncates to 2 columns.
        val spanCount = (screenWidth / eachItemWidth).toInt()

        // Up to two full rows (spanCount × 2 devices) use a vertical grid with spanCount columns.
        // Above that the grid turns horizontal, where a span of 2 means two rows laid out
        // sideways. With 2 columns, 4 devices stay vertical and 5 switch to horizontal.
        return if (deviceCount <= spanCount * 2) {
            spanCount to GridLayoutManager.VERTICAL
        } else {
            2 to GridLayoutManager.HORIZONTAL
        }
    }
}
