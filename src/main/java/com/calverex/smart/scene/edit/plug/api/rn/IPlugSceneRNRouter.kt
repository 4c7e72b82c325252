package com.calverex.smart.scene.edit.plug.api.rn

import android.app.Activity
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * A plug-in's hook for the scene pages an RN panel opens: each answers UNPROCESSED to leave the
 * page to the scene module.
 */
interface IPlugSceneRNRouter {
    fun openPreConditionPage(activity: Activity, params: Map<String, Any?>, callback: Callback): PlugSceneResponse

    fun createAction(activity: Activity, params: Map<String, Any?>, callback: Callback): PlugSceneResponse

    fun createCondition(activity: Activity, params: Map<String, Any?>, callback: Callback): PlugSceneResponse

    fun editCondition(activity: Activity, params: Map<String, Any?>, callback: Callback): PlugSceneResponse

    fun editAction(activity: Activity, params: Map<String, Any?>, callback: Callback): PlugSceneResponse

    fun showColorDialog(activity: Activity, params: Map<String, Any?>, callback: Callback): PlugSceneResponse

    fun createManualWithoutGateway(activity: Activity, json: String, callback: Callback): PlugSceneResponse

    fun editManualWithoutGateway(activity: Activity, json: String, callback: Callback): PlugSceneResponse

    fun clearActionInDevWithoutGateway(activity: Activity, json: String, callback: Callback): PlugSceneResponse

    fun bindSigMeshBtn(activity: Activity, json: String, callback: Callback): PlugSceneResponse
}
