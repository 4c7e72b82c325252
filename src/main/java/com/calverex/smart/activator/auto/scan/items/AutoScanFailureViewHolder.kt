/*
 * Fills a failure row from AutoScanErrorItemUIBean and sends its help and retry taps to the action
 * set by setFailureClickAction. Each view is looked up again on every update instead of being
 * cached. The title is always overwritten. The action text, help text and icon change only when
 * their bean fields are non-null.
 */
package com.calverex.smart.activator.auto.scan.items

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import com.calverex.smart.activator.auto.ui.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class AutoScanFailureViewHolder(itemView: View) :
    AbsTextViewHolder<AutoScanErrorItemUIBean>(itemView) {

    private var mFailureItemAction: OnAutoScanFailureItemAction? = null

    fun setFailureClickAction(action: OnAutoScanFailureItemAction) {
        mFailureItemAction = action
    }

    override fun update(bean: AutoScanErrorItemUIBean) {
        super.update(bean)

        itemView.findViewById<android.widget.TextView>(R.id.tvTitle).text = bean.text
        // Null optional fields leave the earlier text in place.
        bean.actionText?.let {
            itemView.findViewById<android.widget.TextView>(R.id.btnRetry).text = it
        }

        bean.helpText?.let {
            itemView.findViewById<android.widget.TextView>(R.id.tvHelpContent).text = it
        }

        bean.warningIcUnicode?.let {
            // The icon is a glyph drawn as text. The typeface comes from the asset path in
            // bean.iconFont, and a new Typeface is created on each update where warningIcUnicode
            // is set.
            itemView.findViewById<android.widget.TextView>(R.id.ivSearchTimeoutIcon).apply {
                typeface = Typeface.createFromAsset(itemView.context.assets, bean.iconFont)
                text = it
            }
        }

        // Both listeners read mFailureItemAction when the tap happens. With no action set, taps
        // are ignored.
        itemView.findViewById<TextView>(R.id.tvHelpContent).setOnClickListener {
            mFailureItemAction?.onHelpTextClicked()
        }

        itemView.findViewById<TextView>(R.id.btnRetry).setOnClickListener {
            mFailureItemAction?.onActionButtonClicked()
        }
    }
}
