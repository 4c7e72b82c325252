package com.calverex.smart.scene.business.util

import android.content.Context
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum

/**
 * Opens the scene module's editors for the kinds of condition and action that the app's own scene
 * screens do not edit, through the URL router (the module registers the kinds it serves).
 */
object SceneUtil {
    fun launchCreateCondition(type: Int, context: Context, fromRN: Boolean, json: String?) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "scene_condition_$type")
            .putString("json", json))
    }

    fun launchEditCondition(condition: SceneCondition, context: Context, position: Int, fromRN: Boolean) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "scene_condition_${condition.entityType}")
            .putString("position", position.toString()))
    }

    fun launchCreateAction(actionType: String, context: Context, position: Int?, json: String?, scheme: OperateSceneSchemeEnum) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "scene_action_$actionType")
            .putString("json", json))
    }
}
