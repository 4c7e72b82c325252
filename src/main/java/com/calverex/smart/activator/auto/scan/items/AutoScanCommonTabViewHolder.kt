/*
 * Fills a tab row from an AutoScanTabBean after the base text holder's own update. It applies an
 * optional title color and the title text. It shows the warning icon only when warningDisplay is
 * true. Each of the two icon-font glyph views is hidden when its string is null or empty.
 */
package com.calverex.smart.activator.auto.scan.items

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.activator.auto.ui.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class AutoScanCommonTabViewHolder(itemView: View) : AbsTextViewHolder<AutoScanTabBean>(itemView) {

    override fun update(bean: AutoScanTabBean) {
        super.update(bean)
        // With a null titleColor the TextView keeps whatever color it already had.
        bean.titleColor?.let {
            itemView.findViewById<TextView>(R.id.tvTabTitle).setTextColor(it)
        }
        itemView.findViewById<TextView>(R.id.tvTabTitle).text = bean.text
        itemView.findViewById<ImageView>(R.id.ivFirstIcWarning).visibility =
            if (bean.warningDisplay) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.ivTabFirstIcon).visibility =
            if (TextUtils.isEmpty(bean.firstIcUnicode)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        itemView.findViewById<TextView>(R.id.ivTabSecondIcon).visibility =
            if (TextUtils.isEmpty(bean.secondIcUnicode)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // An empty but non-null string still gets the typeface and text here, even though its view
        // was set GONE above.
        bean.firstIcUnicode?.let {
            val view = itemView.findViewById<TextView>(R.id.ivTabFirstIcon)
            // iconFont is used as an asset path, and a typeface is loaded from it on every bind.
            view.typeface = Typeface.createFromAsset(itemView.context.assets, bean.iconFont)
            view.text = it
        }

        bean.secondIcUnicode?.let {
            val view = itemView.findViewById<TextView>(R.id.ivTabSecondIcon)
            view.typeface = Typeface.createFromAsset(itemView.context.assets, bean.iconFont)
            view.text = it
        }
    }
}
