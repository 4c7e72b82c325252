package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.repository.api.RecommendRepository
import com.calverex.smart.scene.repository.ext.sceneCall
import javax.inject.Inject

class DefaultRecommendRepository @Inject constructor(
    private val sceneService: ISceneService
) : RecommendRepository {

    override suspend fun getRecommendList(homeId: Long): List<RecommendScene> =
        sceneCall { sceneService.recommendService().getRecommendList(homeId, it) }
}
