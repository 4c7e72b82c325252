package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * 网络高速通道适配器接口，用于处理高速网络请求
 */
interface INetworkHighWayAdapter {
    /**
     * 获取高速通道基础URL
     */
    fun getHighwayBaseUrl(): String?

    /**
     * 获取访问令牌
     */
    fun getAccessToken(): String?

    /**
     * 高速通道请求数据
     * @param data 请求数据
     * @param clazz 返回数据类型
     * @param listener 响应回调
     */
    fun <T> requestHighway(
        data: HighwayApiParams,
        clazz: Class<T>,
        listener: OnResponseListener<T>
    )
}
