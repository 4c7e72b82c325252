/*
 * Image button with an adjustable long-press delay. postDelayed swaps the delay of any runnable
 * whose simple class name is CheckForLongPress for longClickTime, 1500 ms unless setLongClickTime
 * changes it, and passes other posts through unchanged.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

internal class CustomLongClickView : AppCompatImageButton {
    private var longClickTime = 1500L;

    constructor(context: Context?) : super(context!!) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
    }

    /**
     * The name check runs on each delayed post, so a new time applies from the next post onward.
     */
    override fun postDelayed(action: Runnable, delayMillis: Long): Boolean {
        return super.postDelayed(
            action,
            if (TextUtils.equals(
                    "CheckForLongPress",
                    action.javaClass.simpleName
                )
            ) longClickTime else delayMillis
        )
    }

    fun setLongClickTime(time: Long) {
        this.longClickTime = time
    }
}
