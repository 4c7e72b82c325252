package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadSupportAction @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher
)
