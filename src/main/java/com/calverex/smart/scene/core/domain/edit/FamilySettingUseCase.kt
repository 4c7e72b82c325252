package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.repository.api.FamilySettingRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class FamilySettingUseCase @Inject constructor(
    private val familySettingRepository: FamilySettingRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
)
