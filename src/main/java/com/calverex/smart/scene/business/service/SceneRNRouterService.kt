package com.calverex.smart.scene.business.service

import android.app.Activity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.action.SceneAction

/**
 * The RN scene editor's side of the scene routes: whether the editing started there, the actions
 * it holds, and the results handed back to it by key.
 */
abstract class SceneRNRouterService : MicroService() {
    abstract fun isRNEnter(): Boolean
    abstract fun getTempActionList(): List<SceneAction>?
    abstract fun callbackSuccess(key: String, result: String?)
    abstract fun callbackFailure(key: String)

    /** The scene pages an RN panel opens; each answers the panel through [callback]. */
    abstract fun openPreConditionPage(activity: Activity, params: Map<String, Any?>, callback: Callback)
    abstract fun createAction(activity: Activity, params: Map<String, Any?>, callback: Callback)
    abstract fun createCondition(activity: Activity, params: Map<String, Any?>, callback: Callback)
    abstract fun editCondition(activity: Activity, params: Map<String, Any?>, callback: Callback)
    abstract fun editAction(activity: Activity, params: Map<String, Any?>, callback: Callback)
    abstract fun showColorDialog(activity: Activity, params: Map<String, Any?>, callback: Callback)
    abstract fun createManualWithoutGateway(activity: Activity, json: String, callback: Callback)
    abstract fun editManualWithoutGateway(activity: Activity, json: String, callback: Callback)
    abstract fun clearActionInDevWithoutGateway(activity: Activity, json: String, callback: Callback)
    abstract fun bindSigMeshBtn(activity: Activity, json: String, callback: Callback)
}
