/*
 * Logs an analytics event with the scene's id and type, then asks the delete use case to remove
 * that scene, handing each result to a collector that updates the view model.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.DeleteSceneParam
import com.calverex.smart.scene.core.getSceneType
import com.calverex.smart.scene.model.NormalScene

internal suspend fun deleteSceneToCloud(
    scene: NormalScene?,
    viewModel: SceneSortViewModel
) {
    scene?.apply {
        mapOf(
            "sceneId" to this.id,
            "sceneType" to scene.getSceneType()
        ).apply {
            AnalysisUtil.eventMap(
                "thing_mymqtsant8kdcfp4ub275pfludop0rvd",
                this
            )
        }
        // A null scene id still logs the event but skips the delete request.
        val id = this.id ?: return
        viewModel.deleteSceneUseCase(
            DeleteSceneParam(RelationUtil.relationId, id)
        )
            .collect(DeleteSceneToCloudCollector(viewModel, id))
    }
}
