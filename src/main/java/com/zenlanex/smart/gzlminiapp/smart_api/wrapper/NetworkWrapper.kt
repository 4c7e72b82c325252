package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * 冲客户端封装INetworkAdapter
 */
interface NetworkWrapper : INetworkAdapter {
    /**
     * 获取OKHttpClient
     * @return OKHttpClient
     */
    override fun getHttpClient(): Any {
        // The client is typed as Any, so callers must cast it to the type they expect.
        WrapperLog.log("getOkHttpClient")
        return MiniAppConfig.instance.networkAdapter.getHttpClient()
    }

    /**
     * 设置基座的version的header,
     * @param version 基座的version的header
     */
    override fun setBaseUrl(version: String) {
        WrapperLog.log("setContainerVersionHeader,version=$version")
        MiniAppConfig.instance.networkAdapter.setBaseUrl(version)
    }

    /**
     * 同步请求
     * @param url 请求的api名
     * @param version 请求的api版本
     * @param params 请求的参数
     * @param clz json json转为此类对象
     * @param <T> 泛型类
     * @return 处理之后的结果
     */
    override fun <T> requestSync(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>
    ): BusinessResultWrapper<T>? {
        // The whole params map, including entries with null values, is written to the log.
        val log =
            "syncRequest,url=" + url + ",version=" + version + ",params=" + params + ","
        WrapperLog.log(log)
        // The result is nullable, so callers must handle a null wrapper as well as its contents.
        return MiniAppConfig.instance.networkAdapter
            .requestSync(url, version, params, clz)
    }

    /**
     * 异步请求
     * @param url 请求的api名
     * @param version 请求的api版本
     * @param params 请求的参数
     * @param clz json json转为此类对象
     * @param listener 请求处理后的回调
     * @param <T> 泛型类
     */
    override fun <T> requestAsync(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>,
        listener: OnResponseListener<T>
    ) {
        // Nothing is returned here; the result reaches the caller only through listener.
        WrapperLog.log("asyncRequest,url=$url,version=$version,params=$params")
        MiniAppConfig.instance.networkAdapter.requestAsync(url, version, params, clz, listener)
    }
}
