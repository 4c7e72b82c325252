/*
 * Default methods that read the current uid and register login and relation-change callbacks by
 * forwarding to MiniAppConfig.instance.userAdapter after a WrapperLog line. Callbacks go straight
 * to the adapter, which owns them and decides when they fire; nothing is caught or cached here.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener

/**
 * 冲客户端封装IUserAdapter
 */
interface UserWrapper: IUserAdapter {

    /**
     * 获取当前用户的uid
     * @return 当前用户的uid
     */
    override fun getUid(): String? {
        WrapperLog.log("getUid")
        return MiniAppConfig.instance.userAdapter.getUid()
    }

    /**
     * 登录事件
     * @param event 事件回调
     */

    /**
     * 登录事件
     * @param event 事件回调
     */
    override fun registerLoginEventCallbacks(event: OnLoginEvent) {
        WrapperLog.log("registerLoginEventCallbacks,event=$event")
        MiniAppConfig.instance.userAdapter.registerLoginEventCallbacks(event)
    }

    /**
     * 注册home, relation更改的回调
     * @param listener relation更改的回调
     */
    override fun addRelationChangeListener(listener: OnRelationChangeListener) {
        // The listener is not logged, and the tag registerRelationShiftObserver differs from the
        // method name.
        WrapperLog.log("registerRelationShiftObserver")
        MiniAppConfig.instance.userAdapter.addRelationChangeListener(listener)
    }
}
