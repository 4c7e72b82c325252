package com.calverex.smart.scene.edit.plug.api.rn

import android.os.Bundle
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList

/**
 * A plug-in's hook for the RN scene panel's data requests: each answers UNPROCESSED to leave the
 * request to the scene SDK.
 */
interface IPlugSceneRNApi {
    fun getSceneAndAuto(devId: String, homeId: Long, callback: IResultCallback<List<NormalScene>>): PlugSceneResponse

    fun getAllSceneAndAuto(homeId: Long, callback: IResultCallback<List<NormalScene>>): PlugSceneResponse

    fun getSceneLog(homeId: Long, startTime: Long, endTime: Long, size: Int, lastId: String?, lastRecordTime: Long,
                    callback: IResultCallback<ExecuteLogList>): PlugSceneResponse

    fun getDeviceLog(homeId: Long, devId: String?, startTime: Long, endTime: Long, size: Int, lastId: String?,
                     lastRecordTime: Long, callback: IResultCallback<ExecuteLogList>): PlugSceneResponse

    fun getLogDetail(homeId: Long, ruleId: String?, startTime: Long, endTime: Long, returnType: Int,
                     callback: IResultCallback<List<ExecuteLogDetail>>): PlugSceneResponse

    fun enableScene(sceneId: String, enable: Boolean, callback: IResultCallback<Boolean>): PlugSceneResponse

    fun getAutoStatus(homeId: Long, sceneId: String, callback: IResultCallback<NormalScene>): PlugSceneResponse

    fun saveSceneAction(bundle: Bundle): PlugSceneResponse
}
