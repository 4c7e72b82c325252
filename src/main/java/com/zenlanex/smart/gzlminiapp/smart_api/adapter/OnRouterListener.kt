package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.os.Bundle

/**
 * 路由监听器接口，用于监听路由状态变化
 */
interface OnRouterListener {
    /**
     * 路由开始
     * @param context 上下文
     * @param url 路由地址
     * @param bundle 参数包
     * @param requestCode 请求码
     */
    fun onRouteStart(context: Context?, url: String?, bundle: Bundle?, requestCode: Int?)

    /**
     * 路由完成
     * @param context 上下文
     * @param url 路由地址
     * @param bundle 参数包
     * @param requestCode 请求码
     */
    fun onRouteFinish(context: Context?, url: String?, bundle: Bundle?, requestCode: Int?)

    /**
     * 路由成功
     * @param context 上下文
     * @param url 路由地址
     * @param bundle 参数包
     * @param requestCode 请求码
     */
    fun onRouteSuccess(context: Context?, url: String?, bundle: Bundle?, requestCode: Int?)

    /**
     * 路由失败
     * @param context 上下文
     * @param url 路由地址
     * @param bundle 参数包
     * @param requestCode 请求码
     */
    fun onRouteFailed(context: Context?, url: String?, bundle: Bundle?, requestCode: Int?)

    /**
     * 路由拦截
     * @param context 上下文
     * @param url 路由地址
     * @param bundle 参数包
     * @param requestCode 请求码
     */
    fun onRouteIntercepted(context: Context?, url: String?, bundle: Bundle?, requestCode: Int?)
}
