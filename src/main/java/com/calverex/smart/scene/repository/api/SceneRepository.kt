package com.calverex.smart.scene.repository.api

interface SceneRepository {

    suspend fun getSceneCreateLimit(homeId: Long): Int
}
