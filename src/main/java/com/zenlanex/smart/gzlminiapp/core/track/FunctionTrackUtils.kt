/*
 * Reports mini app error, failure, info and timing events through TrackUtil, each with a fixed
 * event id and mostly keyed by the mini app id. JS injection cost uses a timer keyed by
 * "minifunction_jsinject_cost" plus the app id. trackJsInjectEnd starts that timer and
 * trackJsInjectCost stops it, so for one app the start call must come first.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * 小程序功能埋点
 */
object FunctionTrackUtils {
    /**
     * 小程序异常埋点
     *
     * @param errMsg 错误信息
     */
    fun trackErrorWithMessage(miniAppId: String, errMsg: String?) {
        // A null errMsg is sent as an empty string, so the map always carries the key.
        val map = mapOf(
            "errMsg" to (errMsg ?: "")
        )
        TrackUtil.trackEventAsyncById(miniAppId, "a8d9589f4e5ff92da54f4397387951b2", map)
    }

    /**
     * 小程序异常埋点
     */
    fun trackError(miniAppId: String) {
        // Same event id as trackErrorWithMessage, sent without a params map.
        TrackUtil.trackEventAsyncById(miniAppId, "a8d9589f4e5ff92da54f4397387951b2")
    }

    /**
     * 小程序总体注入JS耗时埋点
     */
    fun trackJsInjectCost(miniAppId: String) {
        // Stops the timer that trackJsInjectEnd started for this same app id and sends the elapsed
        // value as injectTime.
        val injectCost = TimeConstUtil.stopTiming("minifunction_jsinject_cost$miniAppId")
        val map = mapOf(
            "injectTime" to injectCost
        )
        TrackUtil.trackEventAsyncById(miniAppId, "986d623c882d284ec8142822bcf95c33", map)
    }

    /**
     * 小程序总体注入JS计时埋点
     */
    fun trackJsInjectEnd(miniAppId: String) {
        TimeConstUtil.startTiming("minifunction_jsinject_cost$miniAppId")
        TrackUtil.trackEventAsyncById(miniAppId, "ff1f1c117d06214c1fb3b2a80163b1d7")
    }

    fun trackMiniAppInfo(miniAppInfo: MiniAppInfo) {
        TrackUtil.trackInfoEventWithParams("11501c4b5156f531b478b193da605ece", miniAppInfo, null)
    }

    fun trackFailure(miniAppId: String, errMsg: String?) {
        val map = mapOf<String, Any>(
            "errMsg" to (errMsg ?: "")
        )
        TrackUtil.trackEventAsyncById(miniAppId, "150ac0653841c17ae80cff4a9d287484", map)
    }

    /**
     * 小程序面板资源加载耗时
     */
    fun trackResourcesCost(miniAppId: String) {
        // Starts a timer keyed by this prefix plus the app id; the cost is read by a stopTiming
        // call with the identical key.
        TimeConstUtil.startTiming("minifunction_resources_cost$miniAppId")
        TrackUtil.trackEventAsyncById(miniAppId, "c7de72e8709c7953c3c298b5fa51bef7")
    }
}
