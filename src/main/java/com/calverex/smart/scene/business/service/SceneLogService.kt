package com.calverex.smart.scene.business.service

import android.content.Context
import com.calverex.smart.api.service.MicroService

/** Opens the scene run logs: the list, and one log's detail. */
abstract class SceneLogService : MicroService() {
    abstract fun goSceneLogActivity(context: Context)
    abstract fun launchLogDetail(context: Context, logId: String)
}
