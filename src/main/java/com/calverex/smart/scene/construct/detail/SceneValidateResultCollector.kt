/*
 * Handles a validation result pair. If the first value is true, it shows
 * SceneValidateResultDialogFragment built from the activity's operateSchema. Otherwise it shows
 * the second value as a toast, if that value is present.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.zigbee.SceneValidateResultDialogFragment

import kotlinx.coroutines.flow.FlowCollector

class SceneValidateResultCollector(private val activity: SceneDetailActivity) : FlowCollector<Pair<Boolean, String?>> {

    override suspend fun emit(value: Pair<Boolean, String?>) {
        if (value.first) {
            val operateSchema = activity.operateSchema
            
            val dialogFragment = SceneValidateResultDialogFragment.newInstance(operateSchema)
            // The fragment's class name is used as its tag in the fragment manager.
            dialogFragment.show(activity.supportFragmentManager, SceneValidateResultDialogFragment::class.java.name)
        } else {
            value.second?.let {
                UIUtil.showToast(activity, it)
            }
        }
    }
}
