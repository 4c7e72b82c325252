package com.calverex.smart.scene.business.service

import android.app.Activity
import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.rn.LocalSceneParamBean

/**
 * Opens the scene editor screens, and reads and changes the scene being edited.
 */
abstract class SceneConstructService : MicroService() {
    abstract fun launchSceneDetailActivity(activity: Activity)

    /** The editor for the scene [sceneId], or a new one made for [target] (a route key). */
    abstract fun launchSceneDetailActivity(
        context: Context,
        sceneId: String?,
        target: String? = null,
        localSceneParam: LocalSceneParamBean? = null
    )

    abstract fun launchConstructGuideActivity(context: Context)

    abstract fun getEditScene(context: Context): NormalScene?

    /** Adds the condition to the edited scene. */
    abstract fun updateEditSceneCondition(context: Context, condition: SceneCondition)

    /** Puts the action at [position] of the edited scene, or appends it for -1. */
    abstract fun updateEditSceneAction(context: Context, action: SceneAction?, position: Int)

    /** The panel id of an infrared device. */
    abstract fun getInfraredExt(context: Context, devId: String): String?
}
