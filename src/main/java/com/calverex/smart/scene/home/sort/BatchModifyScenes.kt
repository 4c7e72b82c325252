package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.business.util.RelationUtil

/**
 * Joins the room ids and the chosen scene ids into comma separated strings
 * and sends them to the batch modify use case.
 */
internal suspend fun batchModifyScenes(
    roomIdList: List<String>?,
    viewModel: SceneSortViewModel
) {
    val roomIdStr = StringBuilder().let {
        // Example: ["a", "b"] gives "a,b"; a null or empty list gives "".
        if (roomIdList.isNullOrEmpty()) return@let ""
        roomIdList.forEach { id -> it.append(id).append(",") }
        // Drops the comma added after the last id.
        if (it.endsWith(",")) it.substring(0, it.length - 1) else it.toString()
    }
    val ids = StringBuilder().let {
        val list = viewModel.chooseList.map { pt -> pt.first }
        if (list.isEmpty()) return@let ""
        list.forEach { id -> it.append(id).append(",") }
        if (it.endsWith(",")) it.substring(0, it.length - 1) else it.toString()
    }
    // Order is relation id, joined scene ids, joined room ids.
    viewModel.modifyRoomsBatchSceneUseCase(
        Triple(RelationUtil.relationId, ids, roomIdStr)
    ).collect(BatchModifyScenesCollector(viewModel))
}
