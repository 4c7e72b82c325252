package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.repository.api.FamilySettingRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import javax.inject.Inject

class DefaultFamilySettingRepository @Inject constructor(
    private val sceneDb: SceneDataBase
) : FamilySettingRepository
