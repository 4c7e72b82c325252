/*
 * Binds AutoScanTabBean items to AutoScanCommonTabViewHolder rows and leaves click handling to a
 * single Clickable. That one object both builds the operator and holds the listener given to
 * setOnTabClickListener, so clicks and binding go through the same instance.
 */
package com.calverex.smart.activator.auto.scan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.auto.ui.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener
import com.calverex.smart.uispec.list.plug.text.clickable.Clickable
import com.calverex.smart.uispec.list.plug.text.clickable.IClickAble

class AutoScanCommonTabUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanTabBean, AutoScanCommonTabViewHolder>(context) {

    /**
     * Created once per delegate. generateOperator and setOnTabClickListener must use this same
     * instance for the listener to reach the operator it produced.
     */
    private val mClickAble: IClickAble = Clickable()


    override fun generateOperator(): IOperator<*> {
        return mClickAble.generateOperator()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activator_auto_scan_common_tab_item
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is AutoScanTabBean
    }

    fun setOnTabClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }

    override fun generateViewHolder(view: View): AutoScanCommonTabViewHolder {
        return AutoScanCommonTabViewHolder(view)
    }

    override fun updateViewHolder(
        viewHolder: AutoScanCommonTabViewHolder?,
        dataBean: AutoScanTabBean?
    ) {
        viewHolder?.let {
            // The return inside let leaves updateViewHolder entirely. A null bean skips update,
            // and a null holder skips the whole block.
            it.update(dataBean ?: return)
        }
    }
}
