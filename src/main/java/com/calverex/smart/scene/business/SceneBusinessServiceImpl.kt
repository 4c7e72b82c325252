package com.calverex.smart.scene.business

import android.app.Activity
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The scene module's business entry to the app: a scene's editor opens through the construct
 * service.
 */
@ThingService("com.calverex.smart.scene.business.api.IThingSceneBusinessService")
class SceneBusinessServiceImpl : IThingSceneBusinessService {
    override fun editSceneBean(activity: Activity, homeId: Long, scene: NormalScene, requestCode: Int) {
        MicroServiceUtil.constructService?.launchSceneDetailActivity(activity, scene.id)
    }
}
