/*
 * Sets the footer title and whether its divider shows. A null bean leaves both unchanged, and a
 * null text keeps the earlier title.
 */
package com.calverex.smart.activator.auto.scan.items

import android.view.View
import android.widget.TextView

import com.calverex.smart.activator.auto.ui.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class AutoScanFooterViewHolder(itemView: View) :
    AbsTextViewHolder<AutoScanFooterBean>(itemView) {

    override fun update(bean: AutoScanFooterBean?) {
        super.update(bean)
        bean?.text?.let {
            itemView.findViewById<android.widget.TextView>(R.id.tvManualTitle).text =
                it
        }

        bean?.let {
            val showLine = it.showDivider
            // GONE removes the divider from layout entirely, so it takes no space.
            itemView.findViewById<View>(R.id.line_footer)
                .visibility = if (showLine) View.VISIBLE else View.GONE
        }
    }
}
