package com.calverex.smart.activator.auto.scan.items

import android.view.View
import android.widget.TextView
import com.calverex.smart.activator.auto.ui.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

/**
 * The row shown when the Bluetooth search failed: its message and a retry button.
 */
class BleSearchFailureViewHolder(itemView: View) : AbsTextViewHolder<AutoScanBleFailureUIBean>(itemView) {
    private var retryAction: OnAutoScanFailureItemAction? = null

    fun setRetryClickAction(action: OnAutoScanFailureItemAction) {
        retryAction = action
    }

    override fun update(bean: AutoScanBleFailureUIBean) {
        super.update(bean)
        itemView.findViewById<TextView>(R.id.tvTitle).text = bean.text
        bean.actionText?.let { itemView.findViewById<TextView>(R.id.btnRetry).text = it }
        itemView.findViewById<TextView>(R.id.btnRetry).setOnClickListener { retryAction?.onActionButtonClicked() }
    }
}
