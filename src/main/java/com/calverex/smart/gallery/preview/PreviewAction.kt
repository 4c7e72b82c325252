package com.calverex.smart.gallery.preview

import android.app.Activity
import com.calverex.smart.gallerypick.bean.PhotoInfo

/**
 * The buttons that the caller puts under the preview (at most three: icon and title) and who is
 * told when one is pressed, with the page and its picture.
 */
class PreviewAction private constructor() {

    /** One button under the preview. */
    class ActionItem(val actionResId: Int?, val actionTitle: String?)

    interface OnActionItemClickListener {
        fun onActionItemClick(activity: Activity, index: Int, position: Int, photo: PhotoInfo)
    }

    var actionItems: MutableList<ActionItem>? = null
    var onActionItemClickListener: OnActionItemClickListener? = null

    fun invokeItemClick(activity: Activity, index: Int, position: Int, photo: PhotoInfo) {
        onActionItemClickListener?.onActionItemClick(activity, index, position, photo)
    }

    companion object {
        @JvmStatic
        val instance: PreviewAction? = PreviewAction()
    }
}
