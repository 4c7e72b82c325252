/*
 * Default methods that let an implementing class forward event tracking and error reports to
 * MiniAppConfig.instance.eventLogReportAdapter, writing a WrapperLog line first. The adapter is
 * looked up on every call and nothing is caught, so adapter exceptions reach the caller.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter

/**
 * 冲客户端封装EventLogReportAdapter
 */
interface EventLogReportWrapper: IEventLogReportAdapter {

    /**
     * 打点
     * @param eventId
     * @param params 业务参数
     */
    override fun event(eventId: String, params: Map<String, Any>) {
        WrapperLog.log("event,eventId=$eventId,params=$params")
        MiniAppConfig.instance.eventLogReportAdapter.event(eventId, params)
    }

    /**
     * 上报错误信息
     * @param appId
     * @param appVersion
     * @param frameworkVersion
     * @param errorTyp
     * @param message
     * @param stackTack
     */
    override fun reportEventDetail(
        appId: String?,
        appVersion: String?,
        frameworkVersion: String?,
        errorTyp: String?,
        message: String?,
        stackTack: String?
    ) {
        // The log is tagged reportJSError and shows null fields as the text null; all six values,
        // nulls included, are passed on unchanged.
        val log = "reportJSError,miniAppId=$appId,miniAppVersion=$appVersion" +
                ",frameworkVersion=$frameworkVersion,errorTyp=$errorTyp," +
                "message=$message,stackTack=$stackTack"
        WrapperLog.log(log)
        MiniAppConfig.instance.eventLogReportAdapter.reportEventDetail(
            appId,
            appVersion,
            frameworkVersion,
            errorTyp,
            message,
            stackTack
        )
    }
}
