package com.calverex.smart.scene.business.api

import android.app.Activity
import com.calverex.smart.scene.model.NormalScene

/**
 * The scene module's business entry: opens the editor for a scene of a home.
 */
interface IThingSceneBusinessService {
    fun editSceneBean(activity: Activity, homeId: Long, scene: NormalScene, requestCode: Int)
}
