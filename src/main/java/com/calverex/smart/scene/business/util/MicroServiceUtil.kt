package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.service.SceneConditionService
import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.edit.plug.api.rn.AbsPlugSceneRNRouterService
import com.calverex.smart.scene.edit.plug.api.rn.AbsPlugSceneRNService

/**
 * The module services the scene screens call, looked up on each use; null when none is
 * registered.
 */
object MicroServiceUtil {

    private inline fun <reified T> find(): T? =
        MicroContext.getServiceManager().findServiceByInterface<T>(T::class.java.name)

    val rnRouterService: AbsPlugSceneRNRouterService?
        @JvmName("rnRouterService") get() = find()

    val sceneRnRouterService: AbsPlugSceneRNService?
        @JvmName("sceneRnRouterService") get() = find()

    @JvmStatic
    val recommendService: SceneRecommendService?
        get() = find()

    @JvmStatic
    val constructService: SceneConstructService?
        get() = find()

    @JvmStatic
    fun getRnRouterService(): AbsPlugSceneRNRouterService? = rnRouterService

    @JvmStatic
    fun getSceneRnRouterService(): AbsPlugSceneRNService? = sceneRnRouterService

    @JvmStatic
    fun getConditionService(): SceneConditionService? = find()
}
