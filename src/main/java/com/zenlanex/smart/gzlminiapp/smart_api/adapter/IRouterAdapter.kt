package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.os.Bundle

/**
 * 路由适配器接口，用于处理页面路由
 */
interface IRouterAdapter {
    /**
     * 打开页面
     * @param context 上下文
     * @param url 路由地址
     */
    fun openPage(context: Context, url: String)

    /**
     * 带参数打开页面
     * @param context 上下文
     * @param url 路由地址
     * @param bundle 参数包
     */
    fun openPageWithArgs(context: Context, url: String, bundle: Bundle?)

    /**
     * 获取路由监听器
     * @return 路由监听器
     */
    fun getRouterListener(): OnRouterListener?
}
