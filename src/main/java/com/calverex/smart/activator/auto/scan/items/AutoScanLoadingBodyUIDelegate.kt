/*
 * Lets the list framework render the searching row. It claims AutoScanLoadingUIBean items,
 * inflates activator_auto_scan_searching_body_item and creates AutoScanLoadingBodyViewHolder.
 * Binding ignores the bean's content and only restarts the holder's rotation. There is no
 * operator.
 */
package com.calverex.smart.activator.auto.scan.items

import android.content.Context
import android.view.View

import com.calverex.smart.activator.auto.ui.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class AutoScanLoadingBodyUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanLoadingUIBean, AutoScanLoadingBodyViewHolder>(context) {

    override fun getLayoutResId(): Int =
        R.layout.activator_auto_scan_searching_body_item

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean =
        bean is AutoScanLoadingUIBean

    override fun generateViewHolder(itemView: View?): AutoScanLoadingBodyViewHolder {
        return AutoScanLoadingBodyViewHolder(itemView!!)
    }

    override fun updateViewHolder(
        vh: AutoScanLoadingBodyViewHolder?,
        bean: AutoScanLoadingUIBean?
    ) {
        // Only a null holder is skipped. A null bean still restarts the animation, because the
        // bean is never read.
        if (vh == null) {
            return
        }
        vh.update()
    }

    override fun generateOperator(): IOperator<*>? = null
}
