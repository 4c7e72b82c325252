package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.repository.api.ExtRepository
import javax.inject.Inject

class DefaultExtRepository @Inject constructor(
    private val sceneService: ISceneService
) : ExtRepository
