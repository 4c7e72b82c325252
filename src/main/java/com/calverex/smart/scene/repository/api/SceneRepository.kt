package com.calverex.smart.scene.repository.api

interface SceneRepository {

    suspend fun getSceneCreateLimit(homeId: Long): Int

    suspend fun deleteScene(homeId: Long, sceneId: String): Boolean

    suspend fun modifyRoomsBatch(homeId: Long, sceneIds: List<String>, roomIds: List<Long>): Boolean
}
