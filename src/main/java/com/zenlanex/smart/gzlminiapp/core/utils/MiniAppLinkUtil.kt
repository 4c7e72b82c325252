/*
 * Reports mini-app loading stop points to tracking. Each StopStep is looked up in trackMap to get
 * a fixed string, and that string is passed to TrackUtil.trackEventWithParams with the app and the
 * optional parameters. Callers reach it through sharedInstance, which returns the single instance
 * created when the companion object initializes. trackStep is trackWithParams with no parameters.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil

/**
 *
 * description:路径跟踪辅助类，按停留点上报埋点
 *
 */
class MiniAppLinkUtil {

    /**
     * Each of the eight StopStep constants has an entry, so the lookup in sendTrack finds a string
     * for every step while this map and the enum stay in step.
     */
    private val trackMap = hashMapOf(
        StopStep.BASE_JS_LIB           to "c563ce9fda5df1608647e5d9ead86c91"           , //基础js库
        StopStep.LANGUAGE              to "e3bdcdbf4ae6480a33a8f0cd731024da"              , //语言
        StopStep.MINIAPP_PACKAGE       to "ed145111504daaba7e83a6548c634afb"              ,// 小程序包
        StopStep.SIGN_BASE_JS_LIB      to "9032c2e4c39a13738682b7b0a7b0148d"              ,// 验签js库
        StopStep.SIGN_MINIAPP_PACKAGE  to "0710a2389bb83f8d7704bbdb907bb6b1"              ,// 验签小程序包
        StopStep.UN_ZIP_BASE_JS_LIB    to "f39abe7001384067b64bb30db4ba1451"              ,// 解压basejslib
        StopStep.UN_ZIP_MINIAPP_PACKAGE to "399a1fb19be357ca90c123c453df56f6"              ,// 解压小程序包
        StopStep.LOAD_JS_WHITE_SCREEN   to "7bc0858fc881dbcae3124952d717e56e"                // 加载js慢，白屏
    )

    /**
     * 停留点
     * @property BASE_JS_LIB 基础js库
     * @property MINIAPP_PACKAGE 小程序包
     */
    enum class StopStep {
        BASE_JS_LIB,
        
        LANGUAGE,
        MINIAPP_PACKAGE,

        SIGN_BASE_JS_LIB,
        SIGN_MINIAPP_PACKAGE,

        UN_ZIP_BASE_JS_LIB,
        UN_ZIP_MINIAPP_PACKAGE,
        
        LOAD_JS_WHITE_SCREEN,

    }

    private fun sendTrack(app: MiniApp, step: StopStep, map: Map<String, String>?) {
        TrackUtil.trackEventWithParams(app, trackMap[step], map)
    }

    /**
     * A null app is dropped without any call, so a step reported before its MiniApp exists
     * produces no tracking.
     */
    fun trackWithParams(app: MiniApp?, step: StopStep,  map: Map<String, String>?) {
        if (app != null) {
            sendTrack(app, step, map)
        }
    }
    fun trackStep(app: MiniApp?, step: StopStep) {
        trackWithParams(app,step,null)
    }

    /**
     * 单例代码块
     */
    companion object {

        private var instance: MiniAppLinkUtil? = null

        /**
         * Built eagerly when the companion initializes, which sets instance, so later
         * getInstanceOrCreate calls return this same object.
         */
        private val defaultInstance: MiniAppLinkUtil = getInstanceOrCreate()!!

        @JvmStatic
        val sharedInstance: MiniAppLinkUtil
            get() = defaultInstance

        /**
         * The second null check inside the lock keeps two threads that both saw null from creating
         * two instances; the lock is taken on the MiniAppStackUtil class.
         */
        fun getInstanceOrCreate(): MiniAppLinkUtil? {
            if (instance == null) {
                synchronized(MiniAppStackUtil::class.java) {
                    if (instance == null) {
                        instance = MiniAppLinkUtil()
                    }
                }
            }
            return instance
        }
    }

}
