/*
 * A click on the view asks the view model to turn on scene name editing.
 */
package com.calverex.smart.scene.construct.detail

import android.view.View

class SceneNameClickListener(private val activity: SceneDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.viewModel.enableNameEditing(true)
    }
}
