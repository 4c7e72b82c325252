/*
 * Logs the create, start, resume, destroy and render events under the tag MiniAppDPCProvider and
 * ignores pause and stop. Being open, it can be subclassed.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback

/**
 * @Description: 小程序生命周期回调
 */
open class DefaultLifecycleCallback : IGodzillaMiniWidgetLifecycleCallback {

    override fun onCreate() {
        GZLLog.info("MiniAppDPCProvider", "onCreate")
    }

    /**
     * Start is logged as onRunning and resume as onLoad, so log searches must use those words.
     */
    override fun onStart() {
        GZLLog.info("MiniAppDPCProvider", "onRunning")
    }

    override fun onResume() {
        GZLLog.info("MiniAppDPCProvider", "onLoad")
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        GZLLog.info("MiniAppDPCProvider", "onDestroy")
    }

    override fun onRender() {
        GZLLog.info("MiniAppDPCProvider", "onRender")
    }
}
