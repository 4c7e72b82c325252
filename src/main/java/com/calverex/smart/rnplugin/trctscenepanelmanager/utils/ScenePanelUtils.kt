package com.calverex.smart.rnplugin.trctscenepanelmanager.utils

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.business.util.RelationUtil

/** The current home and the scene SDK services the RN scene panel's requests go to. */
class ScenePanelUtils {
    companion object {
        fun getHomeId(): Long = RelationUtil.currentRelationId

        fun getSceneBaseService(): ISceneService.BaseService = ThingHomeSdk.getSceneServiceInstance().baseService()

        fun getSceneLogService(): ISceneService.LogService = ThingHomeSdk.getSceneServiceInstance().logService()
    }
}
