/*
 * Routes scene-related navigation keys and user events to the scene micro services. Most route
 * keys open a scene, log or device screen directly. "createAutoWithCondition" first stores a
 * preset device condition on the scene being edited. "createRNSceneTask" builds or edits a scene
 * action from JSON bundle fields and hands it back to the React Native side or to the native
 * editor. "recommend_smart_detail" may switch the current home before opening the recommendation.
 * A login or logout user event refreshes widgets and removes or resets geofences.
 */
package com.calverex.smart.scene.business

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.listener.DevicesListener
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.PanelType
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum

/**
 * Each key listed here has its own branch in route's when. A new key also needs a branch there, or
 * it falls into the empty else and does nothing.
 */
@ThingRouter(
    value = [
        "createScene",
        "createScene_allDevices",
        "thing_add_scene",
        "editScene",
        "createRNSceneTask",
        "devManualAndSmart",
        "scene_log_list",
        "executeFail",
        "createAutoWithCondition",
        "createAuto",
        "editSmartScene",
        "createSmartScene",
        "recommend_smart_detail"
    ]
)
class SceneModuleApp : ModuleApp() {

    /**
     * Missing sceneId or source become empty strings. The home is switched only when the bundle
     * carries a homeId whose text differs from RelationUtil.relationId. For example, homeId "42"
     * with relationId 7 switches home first, while a missing homeId opens the detail in the
     * current home.
     */
    private fun dealOpenRecommendDetail(context: Context, bundle: Bundle?) {
        val sceneId = bundle?.getString("sceneId") ?: ""
        val source = bundle?.getString("source") ?: ""
        val homeId = bundle?.getString("homeId")
        if (homeId != null && homeId != RelationUtil.relationId.toString()) {
            openRecommendDetailWithShiftHome(homeId) {
                MicroServiceUtil.recommendService?.launchRecommendDetail(context, sceneId, source)
            }
        } else {
            MicroServiceUtil.recommendService?.launchRecommendDetail(context, sceneId, source)
        }
    }

    /**
     * Matches by comparing the string forms of the ids and returns the first hit. Returns null
     * when either argument is null or nothing matches.
     */
    private fun findHomeBeanInHomeList(homeBeans: List<HomeBean>?, homeId: String?): HomeBean? {
        if (homeId == null || homeBeans == null) {
            return null
        }
        return homeBeans.firstOrNull { homeId == it.homeId.toString() }
    }

    /**
     * Any value other than "equal" or "less" maps to ">", including null or an unknown word such
     * as "greater".
     */
    private fun getOperator(operator: String?) : String {
        return when (operator) {
            "equal" -> "=="
            "less" -> "<"
            else -> ">"
        }
    }

    /**
     * Prefers a freshly queried home list. If that query reports an error, it uses the cached
     * currentHomeBeanList instead. The elvis fallback also uses the cached list when the call
     * chain yields null, as when the family service, proxy or manager is absent.
     */
    private fun openRecommendDetailWithShiftHome(
        homeId: String,
        launchRecommendDetail: () -> Unit
    ) {
        val callback = object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) {
                shiftHomeToOpenRecommendDetail(homeBeans, homeId, launchRecommendDetail)
            }

            override fun onError(errorCode: String?, error: String?) {
                shiftHomeToOpenRecommendDetail(
                    RelationUtil.toolBarFamilyService?.currentHomeBeanList,
                    homeId,
                    launchRecommendDetail
                )
            }
        }
        RelationUtil.toolBarFamilyService?.homeProxy?.homeManager?.queryHomeList(callback)
            ?: shiftHomeToOpenRecommendDetail(RelationUtil.toolBarFamilyService?.currentHomeBeanList,
                    homeId,
                    launchRecommendDetail
                )
    }

    /**
     * taskPosition picks the mode. A value above -1 edits the existing action at that index, while
     * the default -1 builds a new infrared action for devId. Both modes then hand over the action
     * in the same way at the end.
     */
    private fun rnRouter(context: Context, bundle: Bundle?){
        if (bundle == null) return
        val position = bundle.getInt("taskPosition", -1)
        var action : SceneAction? = null
        if (position > -1) {
            val handler = MicroServiceUtil.sceneRnRouterService
            // When entered from React Native, the action comes from the router's temporary list.
            // Otherwise it comes from the scene currently being edited.
            if (handler?.isRNEnter() == true) {
                val actions = handler.getTempActionList()
                if (actions != null && actions.size > position) {
                    action = actions[position]
                }
            } else {
                val scene = MicroServiceUtil.constructService?.getEditScene(context)
                val actions = scene?.actions
                if (actions != null && actions.size > position) {
                    action = actions[position]
                }
            }
            // An index beyond the list, or a missing list, ends here without any callback.
            if (action == null) return
            val executorProperty = bundle.getString("executorProperty") ?: ""
            val actionDisplayNew = bundle.getString("actionDisplayNew") ?: ""
            val extraProperty = bundle.getString("extraProperty") ?: ""
            try {
                val executorPropertyJson: Map<String, Any> = JSON.parseObject(executorProperty,
                    object :
                        TypeReference<Map<String, Any>>() {
                    }.type)
                val actionDisplayNewJson: Map<String, String> = JSON.parseObject(actionDisplayNew,
                    object :
                        TypeReference<Map<String, String>>() {
                    }.type)
                val extraPropertyJson: Map<String, Any> = JSON.parseObject(extraProperty,
                    object :
                        TypeReference<Map<String, Any>>() {
                    }.type)
                // The three strings are parsed before anything is assigned. However, the display
                // arrays are parsed after executorProperty is set, so a failure there leaves the
                // new executorProperty alongside the old display and extra values.
                action.executorProperty = executorPropertyJson
                // each display value is itself a JSON array of strings
                val jsonStrMap = actionDisplayNewJson.entries.associateBy(keySelector = {
                    it.key
                }, valueTransform = {
                    val items = it.value
                    JSON.parseArray(items, String::class.java)
                })
                // For example, {"k":"[\"on\",\"low\"]"} becomes k mapped to the list ["on","low"].
                action.actionDisplayNew = jsonStrMap
                action.extraProperty = extraPropertyJson
            } catch (e: Exception){
                // A parse failure is only logged, and the action still goes on to be delivered
                // below.
                L.e("", e.message)
            }
        } else {
            // A bundle without devId returns before any action is built or delivered.
            action = SceneAction()
            (bundle.getString("devId") ?: return).let { devId ->
                val device = DeviceUtil.getDevice(devId)
                if (device != null) {
                    action.entityId = devId
                    action.actionExecutor = "irIssueVii"
                    action.entityName = device.name
                    // uiid falls back to an empty string when the construct service is absent.
                    val uiid = MicroServiceUtil.constructService?.getInfraredExt(context, devId) ?: ""
                    action.uiid = uiid
                    val executorProperty = bundle.getString("executorProperty") ?: ""
                    val actionDisplayNew = bundle.getString("actionDisplayNew") ?: ""
                    val extraProperty = bundle.getString("extraProperty") ?: ""
                    // Uses the same parsing as the edit branch, with the same partial-assignment
                    // behaviour if the display arrays fail to parse.
                    try {
                        val executorPropertyJson: Map<String, Any> = JSON.parseObject(executorProperty,
                            object :
                                TypeReference<Map<String, Any>>() {
                            }.type)
                        val actionDisplayNewJson: Map<String, String> = JSON.parseObject(actionDisplayNew,
                            object :
                                TypeReference<Map<String, String>>() {
                            }.type)
                        val extraPropertyJson: Map<String, Any> = JSON.parseObject(extraProperty,
                            object :
                                TypeReference<Map<String, Any>>() {
                            }.type)
                        action.executorProperty = executorPropertyJson
                        val jsonStrMap = actionDisplayNewJson.entries.associateBy(keySelector = {
                            it.key
                        }, valueTransform = {
                            val items = it.value
                            JSON.parseArray(items, String::class.java)
                        })
                        action.actionDisplayNew = jsonStrMap
                        action.extraProperty = extraPropertyJson
                    } catch (e: Exception){
                        L.e("", e.message)
                    }
                } else {
                    // An unknown device id shows an error toast, and nothing is delivered.
                    UIUtil.showToast(context, context.getString(R.string.scene_action_device_maybe_removed), ThingCommonToastStyleEnum.ERROR)
                    return
                }
            }
        }
        // On the React Native path, both router services receive the action as a one-element JSON
        // array. The create key is used when position is -1, and the edit key otherwise.
        if (MicroServiceUtil.sceneRnRouterService?.isRNEnter() == true) {
            if (position == -1) {
                MicroServiceUtil.rnRouterService?.callbackSuccess("key_create_action_router", JSON.toJSONString(listOf(action)))
                MicroServiceUtil.sceneRnRouterService?.callbackSuccess("key_create_action_router", JSON.toJSONString(listOf(action)))
            } else {
                MicroServiceUtil.rnRouterService?.callbackSuccess("key_edit_action_router", JSON.toJSONString(listOf(action)))
                MicroServiceUtil.sceneRnRouterService?.callbackSuccess("key_edit_action_router", JSON.toJSONString(listOf(action)))
            }
        } else {
            // On the native path, position is passed unchanged, so -1 marks a new action. The
            // device chooser is then closed.
            MicroServiceUtil.constructService?.updateEditSceneAction(context, action, position)
            MicroServiceUtil.deviceService?.finishDeviceChoose()
        }
    }

    /**
     * A home that is not in the list only gets a log line, and the recommendation is not opened.
     */
    private fun shiftHomeToOpenRecommendDetail(
        homeBeans: List<HomeBean>?,
        homeId: String,
        launchRecommendDetail: () -> Unit
    ) {
        val homeBean = findHomeBeanInHomeList(homeBeans, homeId)
        val homeName = homeBean?.name
        if (homeBean != null) {
            // The listener is registered before shiftCurrentFamily is called, so it is already in
            // place when the switch starts. If the trigger service is missing, the home still
            // switches but launchRecommendDetail is never called.
            L.d("SceneModuleApp", "There are families correspond to, shift home.")

            val absHomepageTriggerService = MicroContext.findServiceByInterface(AbsHomepageTriggerService::class.java.name) as AbsHomepageTriggerService?
            absHomepageTriggerService?.registerDevicesListener(object : DevicesListener() {
                override fun onDevicesReady(activity: Activity) {
                    // Unregistering inside the callback makes the launch run on the first
                    // devices-ready event only.
                    absHomepageTriggerService.unregisterDevicesListener(this)
                    L.i("SceneModuleApp", "onDeviceReady")
                    launchRecommendDetail()
                }
            })
            RelationUtil.toolBarFamilyService?.shiftCurrentFamily(homeBean.homeId, homeName)
        } else {
            L.e(
                "SceneModuleApp",
                "homeId: $homeId is not in the home list{size: ${homeBeans?.size}}. maybe already delete."
            )
        }
    }

    /**
     * @param eventName 事件名称
     * @param bundle 事件参数
     */
    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        // The superclass handler runs first.
        super.invokeEvent(eventName, bundle)
        if (eventName == "global_user_event") {
            // Widgets are refreshed on every global_user_event, whatever the login flag is.
            val handler = MicroServiceUtil.widgetService
            handler?.refreshWidget(MicroContext.getApplication())
            // A null bundle gives null, so geofences are left alone. A bundle without the "login"
            // key yields false, which is treated as a logout and removes all geofences.
            val login = bundle?.getBoolean("login", false)
            if (login != null) {
                if (!login) {
                    MapUtil.removeAllGeofence()
                } else {
                    MapUtil.resetGeofence()
                }
            }
        }
    }

    /**
     * @param context     Context
     * @param target      router key  路由表中定义的key
     * @param bundle      json中bundle中传递的key-value值
     * @param requestCode requestCode
     */
    override fun route(context: Context, target: String?, bundle: Bundle?, requestCode: Int) {
        // A null target and any key without a branch do nothing.
        if (target != null) {
            when (target) {
                "thing_add_scene" -> MicroServiceUtil.constructService?.launchConstructGuideActivity(
                    context
                )

                "scene_log_list" -> MicroServiceUtil.logService?.goSceneLogActivity(context)

                "devManualAndSmart" -> {
                    // devId and groupId are passed through even when null.
                    MicroServiceUtil.homeService?.launchDeviceScenesActivity(
                        context, bundle?.getString("devId"), bundle?.getString("groupId")
                    )
                }

                "createScene" -> {
                    // "createScene" and "createScene_allDevices" differ only in the panel type. A
                    // missing devId becomes an empty string.
                    MicroServiceUtil.constructService?.launchSceneDetailActivity(
                        context,
                        null, target,
                        LocalSceneParamBean(bundle?.getString("devId") ?: "", PanelType.NOT_ALL_DEVICES)
                    )
                }

                "createScene_allDevices" -> {
                    MicroServiceUtil.constructService?.launchSceneDetailActivity(
                        context,
                        null, target,
                        LocalSceneParamBean(bundle?.getString("devId") ?: "", PanelType.ALL_DEVICES)
                    )
                }

                "createAuto" -> {
                    MicroServiceUtil.constructService?.launchSceneDetailActivity(context, null, target)
                }

                "editScene" -> {
                    // sceneId may be null when the bundle lacks it.
                    MicroServiceUtil.constructService?.launchSceneDetailActivity(context, bundle?.getString("sceneId"))
                }

                "createAutoWithCondition" -> {
                    // Without admin permission the route stops here, and no screen is opened.
                    if (!RelationUtil.hasAdminPermission(context)) {
                        return
                    }
                    val devId = bundle?.getString("devId") ?: ""
                    val device = DeviceUtil.getDevice(devId)
                    val dpId = bundle?.getString("dpId")
                    val dpValue = bundle?.getString("dpValue")
                    val operator = bundle?.getString("operator")
                    val exprDisplay = bundle?.getString("exprDisplay")
                    // entityType defaults to 1 when the bundle lacks it.
                    val entityType = bundle?.getString("entityType")?.toInt() ?: 1
                    // For dpId "3", a dpValue of "true" gives [["$dp3","==",true]]. A dpValue of
                    // "25" with operator "less" gives [["$dp3","<",25]]. A dpValue of "auto", or
                    // "True" with a capital letter, stays a string and is compared with "==".
                    val expr = when {
                        !dpValue.isNullOrEmpty() -> when(dpValue) {
                            "true", "false" -> listOf(listOf("\$dp$dpId", "==", dpValue.toBoolean()))
                            else -> {
                                var dpNewValue = dpValue.toIntOrNull()
                                if (dpNewValue != null) listOf(listOf("\$dp$dpId", getOperator(operator), dpNewValue))
                                else listOf(listOf("\$dp$dpId", "==", dpValue))
                            }
                        }
                        else -> null
                    }
                    // The condition is stored only when dpValue is present. Otherwise the detail
                    // screen opens with no preset condition. entityId, entityName and iconUrl are
                    // null if no device matches devId.
                    if (!dpValue.isNullOrEmpty()) {
                        val condition = SceneCondition().apply {
                            this.entityType = entityType
                            entityId = device?.devId
                            entityName = device?.name
                            entitySubIds = dpId
                            this.expr = expr
                            this.exprDisplay = exprDisplay
                            iconUrl = device?.iconUrl
                        }
                        MicroServiceUtil.constructService?.updateEditSceneCondition(context, condition)
                    }
                    // This call runs whether or not a condition was stored, as long as the
                    // permission check passed.
                    MicroServiceUtil.constructService?.launchSceneDetailActivity(context, null, target)
                }

                "createSmartScene" -> {
                    MicroServiceUtil.constructService?.launchSceneDetailActivity(context, null, target)
                }

                "editSmartScene" -> {
                    MicroServiceUtil.constructService?.launchSceneDetailActivity(context, bundle?.getString("sceneId"))
                }

                "createRNSceneTask" -> {
                    rnRouter(context, bundle)
                }

                "executeFail" -> {
                    // Without a logId nothing is opened.
                    val logId = bundle?.getString("logId")
                    if (logId != null) {
                        MicroServiceUtil.logService?.launchLogDetail(context, logId)
                    }
                }

                "recommend_smart_detail" -> {
                    dealOpenRecommendDetail(context, bundle)
                }

                else -> {}
            }
        }
    }
}
