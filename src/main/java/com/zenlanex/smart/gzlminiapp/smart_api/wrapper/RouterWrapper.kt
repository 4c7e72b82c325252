/*
 * Default methods that forward page navigation and the router listener lookup to
 * MiniAppConfig.instance.routerAdapter. Each call is wrapped in try/catch, so an exception from
 * the adapter, or from reading it off the config, is printed and swallowed.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener

/**
 * 冲客户端封装IRouterAdapter
 */
interface RouterWrapper: IRouterAdapter {

    /**
     * 根据url跳转页面
     * @param context
     * @param url 跳转的url
     */
    override fun openPage(context: Context, url: String) {
        // The log runs outside the try, so a failure inside WrapperLog still reaches the caller.
        WrapperLog.log("route,url=$url")
        try {
            MiniAppConfig.instance.routerAdapter.openPage(context,url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据target跳转页面
     * @param context
     * @param target 跳转页面对应的target
     * @param bundle 需要的参数
     */
    override fun openPageWithArgs(context: Context, target: String, bundle: Bundle?) {
        WrapperLog.log("route,target=$target")
        // A failed navigation returns normally, so callers cannot tell it apart from a success.
        try {
            MiniAppConfig.instance.routerAdapter.openPageWithArgs(context, target, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取路由回调event
     */
    override fun getRouterListener(): OnRouterListener?  {
        WrapperLog.log("getRouterListener")
        // Returns null both when the adapter has no listener and when the lookup throws.
        return try {
            MiniAppConfig.instance.routerAdapter.getRouterListener()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
