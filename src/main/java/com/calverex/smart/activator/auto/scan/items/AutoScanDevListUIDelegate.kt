/*
 * Binds AutoScanDeviceResultUIBean items to AutoScanDevResultViewHolder rows. The operator hands
 * the callback set through setActionClickListener to each holder's action button. The callback
 * receives only the clicked View, not the bean.
 */
package com.calverex.smart.activator.auto.scan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.auto.ui.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class AutoScanDevListUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanDeviceResultUIBean, AutoScanDevResultViewHolder>(context) {

    private var mActionClickCallback: ((View) -> Unit)? = null

    /**
     * The callback is read when the operator runs. If it is still null then, the holder's button
     * gets no listener from here.
     */
    private val mOperator = IOperator<AutoScanDevResultViewHolder> { holder ->
        mActionClickCallback?.run {
            holder.setActionButtonClickListener(this)
        }
    }


    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return R.layout.activator_auto_scan_dev_result_item
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is AutoScanDeviceResultUIBean
    }

    fun setActionClickListener(clickListener: (View) -> Unit) {
        mActionClickCallback = clickListener
    }

    override fun generateViewHolder(view: View?): AutoScanDevResultViewHolder {
        return AutoScanDevResultViewHolder(view!!)
    }

    override fun updateViewHolder(
        viewHolder: AutoScanDevResultViewHolder?,
        dataBean: AutoScanDeviceResultUIBean
    ) {
        // dataBean is declared non-null here, unlike the other delegates, so only a null holder
        // skips the update.
        viewHolder?.update(dataBean)
    }

}
