package com.calverex.smart.scene.business.service

import android.app.Application
import android.content.Context
import com.calverex.smart.scene.business.util.MicroServiceUtil

/**
 * The scene events handed back to the device panel that opened a scene, under the action name it
 * reads.
 */
enum class SceneEventAction(val action: String) {
    SCENE_EVENT_TYPE_DELETE("delete")
}

/**
 * After the scene [sceneId] is deleted in the cloud: the scene being edited (that scene) is
 * cleared and the launcher's scene widget is redrawn without it.
 */
fun Context.sceneDelete(sceneId: String) {
    MicroServiceUtil.homeService?.clearCurEditScene(this)
    MicroServiceUtil.widgetService?.refreshWidget(applicationContext as Application)
}
