package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * 事件日志上报适配器接口，用于上报各种事件数据
 */
interface IEventLogReportAdapter {
    /**
     * 上报事件明细
     * @param eventName 事件名称
     * @param eventType 事件类型
     * @param version 版本
     * @param desc 事件描述
     * @param detail 事件详情
     * @param extInfo 扩展信息
     */
    fun reportEventDetail(
        eventName: String?,
        eventType: String?,
        version: String?,
        desc: String?,
        detail: String?,
        extInfo: String?
    )


    /**
     * 上报事件
     */
    fun event(eventId: String, params: Map<String, Any>)


}
