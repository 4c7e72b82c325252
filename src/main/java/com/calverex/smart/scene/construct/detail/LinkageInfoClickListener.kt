/*
 * Picks a text that explains the scene's linkage type when the view is clicked and passes it to
 * UIUtil.showTintDialog, with the activity as context.
 */
package com.calverex.smart.scene.construct.detail

import android.view.View

import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.LinkageType

class LinkageInfoClickListener(
    private val activity: SceneDetailActivity,
    private val normalScene: NormalScene
) : View.OnClickListener {

    override fun onClick(v: View) {
        val linkageType = normalScene.linkageType
        // Only the LOCAL and LAN values get their own strings. Any other linkageType value,
        // unknown ones included, falls through to the manual info text.
        val linkageText = activity.getString(if (linkageType == LinkageType.LOCAL.value) {
            R.string.scene_local_smart_info
        } else if (linkageType == LinkageType.LAN.value) {
            R.string.scene_lan_linkage_info
        } else {
            R.string.scene_local_manual_info
        })
        UIUtil.showTintDialog(activity, linkageText)
    }
}
