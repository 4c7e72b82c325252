/*
 * Binds AutoScanBleFailureUIBean items to BleSearchFailureViewHolder rows. The retry action is
 * kept in a field, and the operator returned by generateOperator hands it to each holder through
 * setRetryClickAction. updateViewHolder passes the bean's data to the holder.
 * setItemActionClickListener must be called before the operator runs, or holders get no retry
 * action.
 */
package com.calverex.smart.activator.auto.scan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.auto.ui.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class AutoScanBleSearchErrorUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanBleFailureUIBean, BleSearchFailureViewHolder>(context) {

    private var mActionListener: OnAutoScanFailureItemAction? = null

    /**
     * The lambda reads mActionListener each time it runs, not when it is created. A listener set
     * later still reaches the holder, and a null listener leaves the holder untouched.
     */
    private val mOperator = IOperator<BleSearchFailureViewHolder> { holder ->
        mActionListener?.run {
            holder.setRetryClickAction(this)
        }
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return R.layout.activator_auto_scan_ble_failure_item
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is AutoScanBleFailureUIBean
    }

    fun setItemActionClickListener(listener: OnAutoScanFailureItemAction) {
        mActionListener = listener
    }

    override fun generateViewHolder(view: View?): BleSearchFailureViewHolder {
        return BleSearchFailureViewHolder(view!!)
    }

    override fun updateViewHolder(
        viewHolder: BleSearchFailureViewHolder?,
        dataBean: AutoScanBleFailureUIBean?
    ) {
        // A null bean returns early and leaves the holder as it was.
        val resultData = dataBean ?: return
        viewHolder?.run {
            update(resultData)
        }
    }

}
