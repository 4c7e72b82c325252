/*
 * Supplies empty bodies for the seven lifecycle events from create through render. Because the
 * class is abstract, it is used only through a subclass.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback

/**
 * 小部件生命周期回调的空实现，子类按需覆写
 */
abstract class AbsWidgetDPCLifecycleCB : IGodzillaMiniWidgetLifecycleCallback {

    override fun onCreate() {

    }

    override fun onStart() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {

    }

    override fun onRender() {

    }
}
