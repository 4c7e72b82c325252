/*
 * Lets the list framework render the footer row. It claims AutoScanFooterBean items, inflates
 * activator_auto_scan_footer and creates AutoScanFooterViewHolder. It has no operator.
 */
package com.calverex.smart.activator.auto.scan.items

import android.content.Context
import android.view.View

import com.calverex.smart.activator.auto.ui.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class AutoScanFooterUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanFooterBean, AutoScanFooterViewHolder>(context) {

    override fun getLayoutResId(): Int =
        R.layout.activator_auto_scan_footer

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean =
        bean is AutoScanFooterBean

    override fun generateViewHolder(itemView: View?): AutoScanFooterViewHolder {
        return AutoScanFooterViewHolder(itemView!!)
    }

    override fun generateOperator(): IOperator<*>? {
        // Returning null means no per-holder action is attached to footer rows.
        return null
    }

    override fun updateViewHolder(
        vh: AutoScanFooterViewHolder?,
        bean: AutoScanFooterBean?
    ) {
        // Only a null holder is skipped. A null bean is still passed on to update, which accepts
        // it.
        if (vh == null) {
            return
        }
        vh.update(bean)
    }
}
