package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * 网络请求适配器接口，用于处理网络请求
 */
interface INetworkAdapter {
    /**
     * 获取HTTP客户端实例
     */
    fun getHttpClient(): Any

    /**
     * 同步请求数据
     * @param method 请求方法
     * @param url 请求地址
     * @param params 请求参数
     * @param dataClass 返回数据类型
     * @return 业务结果包装
     */
    fun <T> requestSync(
        method: String,
        url: String,
        params: Map<String, Any>,
        dataClass: Class<T>
    ): BusinessResultWrapper<T>?

    /**
     * 异步请求数据
     * @param method 请求方法
     * @param url 请求地址
     * @param params 请求参数
     * @param dataClass 返回数据类型
     * @param listener 响应回调监听器
     */
    fun <T> requestAsync(
        method: String,
        url: String,
        params: Map<String, Any>,
        dataClass: Class<T>,
        listener: OnResponseListener<T>
    )

    /**
     * 设置基础URL
     * @param baseUrl 基础URL
     */
    fun setBaseUrl(baseUrl: String)
}
