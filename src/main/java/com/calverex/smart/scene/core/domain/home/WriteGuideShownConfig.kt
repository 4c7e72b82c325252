package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class WriteGuideShownConfig @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
)
