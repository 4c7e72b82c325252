/*
 * Forwards mini app error reports to the crash service and plain events to the statistics service,
 * skipping silently when either service is absent. Error details go into an extension map holding
 * the mini app id, version, framework version and a stack entry. The error type is serialised into
 * a JSON reason string.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.crashcaught.report.api.ThingCrashService
import com.calverex.smart.statapi.StatService

class EventLogReportAdapter : IEventLogReportAdapter {

    override fun reportEventDetail(
        appId: String?,
        appVersion: String?,
        frameworkVersion: String?,
        type: String?,
        message: String?,
        stackTrack: String?
    ) {
        // Null values are left out of the map instead of being stored as null.
        val extMap = HashMap<String, Any>()
        appId?.let { extMap["miniAppId"] = it }
        appVersion?.let { extMap["miniAppVersion"] = it }
        frameworkVersion?.let { extMap["frameworkVersion"] = it }

        val reason = HashMap<String, String>()
        // A null type is reported as "business".
        reason["errorType"] = type ?: "business"

        // When stackTrack parses as a JSON array, its first element becomes miniAppStack. Any
        // exception while parsing or indexing, such as an empty array, falls back to an object
        // holding the message and the raw stack text.
        try {
            val stackTrackArray = JSON.parseArray(stackTrack)
            extMap["miniAppStack"] = stackTrackArray[0]
        } catch (e : Exception) {
            val jsonObject = JSONObject()
            jsonObject["message"] = message
            jsonObject["stack"] = stackTrack
            extMap["miniAppStack"] = jsonObject
        }


        val service = MicroContext.getServiceManager()
            .findServiceByInterface<ThingCrashService?>(ThingCrashService::class.java.name)

        service?.reportMiniappCrash(
            GZLWrapper.getApplication(),
            JSON.toJSONString(reason),
            emptyList(),
            extMap
        )
    }

    override fun event(eventId: String, params: Map<String, Any>) {
        val service = MicroContext.getServiceManager()
            .findServiceByInterface<StatService?>(StatService::class.java.name)
        service?.eventObjectMap(eventId, params)
    }
}
