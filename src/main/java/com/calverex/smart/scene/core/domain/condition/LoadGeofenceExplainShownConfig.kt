package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject

class LoadGeofenceExplainShownConfig @Inject constructor(
    private val preferenceStorage: PreferenceStorage
)
