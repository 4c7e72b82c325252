package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * 用户适配器接口，用于处理用户相关的操作
 */
interface IUserAdapter {
    /**
     * 获取用户ID
     */
    fun getUid(): String?

    /**
     * 注册登录事件回调
     * @param event 登录事件监听器
     */
    fun registerLoginEventCallbacks(event: OnLoginEvent)

    /**
     * 添加用户关系变化监听器
     * @param listener 关系变化监听器
     */
    fun addRelationChangeListener(listener: OnRelationChangeListener)
}
