/*
 * Lets the list framework render failure rows. It claims AutoScanErrorItemUIBean items, inflates
 * activator_auto_scan_failure_item and binds beans through AutoScanFailureViewHolder.update. The
 * operator passes the stored OnAutoScanFailureItemAction to a holder through
 * setFailureClickAction. If no action was stored when the operator runs, that holder gets none.
 */
package com.calverex.smart.activator.auto.scan.items

import android.content.Context
import android.view.View

import com.calverex.smart.activator.auto.ui.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class AutoScanFailureUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanErrorItemUIBean, AutoScanFailureViewHolder>(context) {

    private var mActionListener: OnAutoScanFailureItemAction? = null

    override fun getLayoutResId(): Int =
        R.layout.activator_auto_scan_failure_item

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean =
        bean is AutoScanErrorItemUIBean

    override fun generateViewHolder(itemView: View?): AutoScanFailureViewHolder {
        // The non-null assertion throws if the framework passes a null view.
        return AutoScanFailureViewHolder(itemView!!)
    }

    fun setItemActionClickListener(action: OnAutoScanFailureItemAction) {
        mActionListener = action
    }
    override fun generateOperator(): IOperator<*> = mOperator

    private val mOperator = IOperator<AutoScanFailureViewHolder> {
        // A holder reached while mActionListener is still null keeps whatever action it had
        // before.
        mActionListener?.let { action ->
            it.setFailureClickAction(action)
        }
    }

    override fun updateViewHolder(
        vh: AutoScanFailureViewHolder?,
        bean: AutoScanErrorItemUIBean?
    ) {
        // When either the bean or the holder is null, nothing is bound.
        if (bean == null || vh == null) {
            return
        }
        vh.update(bean)
    }
}
