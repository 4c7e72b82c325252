package com.calverex.smart.scene.business.service

import android.app.Activity
import com.calverex.smart.api.service.MicroService

/**
 * Opens the scene editor screens.
 */
abstract class SceneConstructService : MicroService() {
    abstract fun launchSceneDetailActivity(activity: Activity)
}
