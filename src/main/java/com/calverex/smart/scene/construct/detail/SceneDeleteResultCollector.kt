/*
 * Handles each delete-scene result from a flow. It always reports the outcome to the scene panel
 * first. On success it calls sceneDelete, shows a toast, sends the RN callback and finishes the
 * activity. On error it shows the exception message.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.service.SceneEventAction
import com.calverex.smart.scene.business.service.sceneDelete
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.rn.RNCallbackActionEnum
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum

import kotlinx.coroutines.flow.FlowCollector

class SceneDeleteResultCollector(private val activity: SceneDetailActivity) : FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) {
        // Panel action
        activity.viewModel.sceneDetail.value?.let {
            // The panel action is sent before the branch below, for success and failure alike. It
            // is skipped only when no scene detail is loaded. Success means data == true, so null
            // or non-Boolean data counts as failure.
            activity.sendScenePanelAction(it, SceneEventAction.SCENE_EVENT_TYPE_DELETE.action, value.data == true)
        }

        if (value.data == true) {
            activity.sceneDelete(activity.sceneId)
            val successMsg = activity.getString(R.string.thing_del_scene_succ)
            UIUtil.showToast(activity, successMsg, ThingCommonToastStyleEnum.SUCCESS)
            
            activity.viewModel.rnSaveCallback(activity.sceneId, RNCallbackActionEnum.TYPE_DELETE_SCENE)
            activity.finish()
        } else if (value is Result.Error) {
            value.exception.message?.let {
                UIUtil.showToast(activity, it, ThingCommonToastStyleEnum.ERROR)
            }
        }
    }
}
