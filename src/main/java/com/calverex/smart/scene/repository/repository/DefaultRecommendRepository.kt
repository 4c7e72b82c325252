package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject

class DefaultRecommendRepository @Inject constructor(
    private val sceneService: ISceneService
) : RecommendRepository
