/*
 * Binds AutoScanGridLayoutDevUIBean items to AutoScanGridDevListViewHolder rows, which render with
 * the SearchedDevGridStyleAdapter given to the secondary constructor. Device taps go through the
 * operator, which passes the callback from setDevItemClickListener to each holder's
 * bindDevItemClickListener. The adapter must be supplied before any bind, because updateViewHolder
 * dereferences it with !!.
 */
package com.calverex.smart.activator.auto.scan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.auto.scan.adapter.SearchedDevGridStyleAdapter
import com.calverex.smart.activator.auto.ui.R
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class AutoScanDevGridListUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanGridLayoutDevUIBean, AutoScanGridDevListViewHolder>(context) {

    /**
     * Stays null until setDevItemClickListener is called. While it is null, the operator binds
     * nothing.
     */
    private var mActionClickCallback: ((ThingActivatorScanDeviceBean) -> Unit)? = null

    private val mOperator = IOperator<AutoScanGridDevListViewHolder> { holder ->
        mActionClickCallback?.run {
            holder.bindDevItemClickListener(this)
        }
    }

    /**
     * Set only by the secondary constructor. Using the primary constructor alone leaves it null.
     */
    private var mGridListAdapter: SearchedDevGridStyleAdapter? = null

    constructor(context: Context, listAdapter: SearchedDevGridStyleAdapter) : this(context) {
        mGridListAdapter = listAdapter
    }

    override fun generateOperator(): IOperator<*>? {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return R.layout.activator_auto_scan_grid_layout
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is AutoScanGridLayoutDevUIBean
    }

    fun setDevItemClickListener(clickListener: (ThingActivatorScanDeviceBean) -> Unit) {
        mActionClickCallback = clickListener
    }

    override fun generateViewHolder(view: View?): AutoScanGridDevListViewHolder {
        return AutoScanGridDevListViewHolder(view!!)
    }

    override fun updateViewHolder(
        viewHolder: AutoScanGridDevListViewHolder?,
        dataBean: AutoScanGridLayoutDevUIBean?
    ) {
        // A null bean returns before the adapter is touched.
        val resultData = dataBean ?: return
        viewHolder?.update(resultData, mGridListAdapter!!)
    }
}
