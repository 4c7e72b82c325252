package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.service.SceneConditionService
import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.business.service.SceneDeviceService
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.scene.business.service.SceneLogService
import com.calverex.smart.scene.business.service.SceneRNRouterService
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.business.service.SceneWidgetService
import com.calverex.smart.scene.edit.plug.api.rn.AbsPlugSceneRNRouterService

/**
 * The module services the scene screens call, looked up on each use; null when none is
 * registered.
 */
object MicroServiceUtil {

    private inline fun <reified T> find(): T? =
        MicroContext.getServiceManager().findServiceByInterface<T>(T::class.java.name)

    val rnRouterService: AbsPlugSceneRNRouterService?
        @JvmName("rnRouterService") get() = find()

    val sceneRnRouterService: SceneRNRouterService?
        @JvmName("sceneRnRouterService") get() = find()

    @JvmStatic
    val recommendService: SceneRecommendService?
        get() = find()

    @JvmStatic
    val constructService: SceneConstructService?
        get() = find()

    @JvmStatic
    val logService: SceneLogService?
        get() = find()

    @JvmStatic
    val homeService: SceneHomeService?
        get() = find()

    @JvmStatic
    val deviceService: SceneDeviceService?
        get() = find()

    @JvmStatic
    val widgetService: SceneWidgetService?
        get() = find()

    @JvmStatic
    fun getRnRouterService(): AbsPlugSceneRNRouterService? = rnRouterService

    @JvmStatic
    fun getSceneRnRouterService(): SceneRNRouterService? = sceneRnRouterService

    @JvmStatic
    fun getConditionService(): SceneConditionService? = find()
}
