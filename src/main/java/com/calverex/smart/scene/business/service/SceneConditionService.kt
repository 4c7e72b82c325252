package com.calverex.smart.scene.business.service

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService

/**
 * Opens the scene module's condition screens.
 */
abstract class SceneConditionService : MicroService() {
    abstract fun launchTimerOptionActivity(
        activity: Activity,
        loops: String,
        effectiveType: Int,
        launcher: ActivityResultLauncher<Intent>
    )
}
