/*
 * Gates kit-level API calls by a whitelist: a module and method pair listed in the whitelist may
 * only be called by mini apps whose ids appear in that entry, and unlisted pairs pass. The list
 * lives in a companion-level cache backed by MMKV under one key. getKitWhiteList fills the cache
 * from MMKV lazily, requestKitWhiteList fetches it remotely and stores it through cacheWhiteList,
 * and interceptAsync turns the decision from processInfo into proceed or cancel.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 *kit层接口拦截
 */
class GZLKitWhiteInterceptor : BaseInterceptor() {

    companion object {
        /**
         * Shared by every instance in the process; once set, getKitWhiteList stops reading MMKV.
         */
        private var cachedWhiteList : MiniWhiteListInfoBean? = null

        @JvmStatic
        fun getKitWhiteList(): MiniWhiteListInfoBean? {

            if(cachedWhiteList != null){
                return cachedWhiteList
            }else{
                // Storage is read only on a cache miss; a missing or empty string returns null
                // without caching, so the next call reads storage again.
                val listInfo = GZLMMKVManager.getString("miniapp_kit_white_list")
                if (listInfo.isNullOrEmpty()) return null
                return try {
                    val whiteListBean =
                        JSON.parseObject(listInfo, MiniWhiteListInfoBean::class.java)
                    cachedWhiteList = whiteListBean
                    GZLLog.debug(
                        "GZLKitWhiteInterceptor",
                        "get mmkv cache: $whiteListBean"
                    )
                    whiteListBean
                } catch (exception: JSONException) {
                    // Malformed JSON yields null and leaves the cache empty, so every later call
                    // parses the stored string again.
                    null
                }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun requestKitWhiteList(listener: OnResponseListener<MiniWhiteListInfoBean>? = null): Unit {
            val request = GZLAtopRequest()
            // Asynchronous; on success the cache is updated before the optional listener hears the
            // result.
            request.getWhitelist(object : OnResponseListener<MiniWhiteListInfoBean> {
                override fun onFailure(
                    response: BusinessResponseWrapper?,
                    result: MiniWhiteListInfoBean?,
                    error: String?
                ) {
                    GZLLog.error("GZLKitWhiteInterceptor", "${response?.errorCode}${response?.errorMsg}")
                    listener?.onFailure(response, result, error)
                }

                override fun onSuccess(
                    response: BusinessResponseWrapper?,
                    result: MiniWhiteListInfoBean?,
                    error: String?
                ) {
                    // A null result on success keeps whatever list was cached before.
                    result?.let{ cacheWhiteList(it)}
                    listener?.onSuccess(response, result, error)
                }
            })
            return
        }

        @JvmStatic
        fun cacheWhiteList(data: MiniWhiteListInfoBean): Unit {
            // Writes storage and memory together so both later paths in getKitWhiteList return the
            // same list.
            GZLMMKVManager.putString("miniapp_kit_white_list", JSON.toJSONString(data))
            cachedWhiteList = data
        }
    }

    override fun processInfo(info: InterceptorInfo, callback: IGZLResultCallback2<String>?): DealAction {
        val whiteList = getKitWhiteList()
        val originList = whiteList?.kitWhitelistInfoList
        // With no whitelist or an empty one there is no restriction and every call passes.
        if (originList.isNullOrEmpty()) {
            return DealAction.NEXT
        }
        var thisItem : MiniWhiteListInfoBean.MiniWhiteListInfoItem? = null
        // The first entry matching both module and method wins; later duplicates are ignored.
        for (item in originList) {
            GZLLog.debug("GZLKitWhiteInterceptor", "filter: ${item.moduleName}-${item.methodName} --> ${info.module}-${info.method}")
            if(item.methodName == info.method && item.moduleName == info.module){
                thisItem = item
                break
            }
        }
        if (thisItem != null) {
            GZLLog.debug("GZLKitWhiteInterceptor", "find whiteItem: ${thisItem.methodName}")
            // Example: an entry for module M, method F with ids [a, b]; a call from mini app c is
            // consumed with a no-permission error, while a call from a proceeds.
            if(thisItem.miniprogramIds.contains(info.miniAppId)){
                GZLLog.debug("GZLKitWhiteInterceptor", "next: ${info.miniAppId}")
                return DealAction.NEXT
            }else{
                GZLLog.error("GZLKitWhiteInterceptor", "consumed: ${info.miniAppId}: ${thisItem.methodName}")
                // With no callback the call is still consumed, but nothing reports the error.
                callback?.let {
                    callErrorCallback(it, TUNIPluginError.MINIAPP_API_NO_PERMISSION)
                }
                return DealAction.CONSUMED
            }
        }
        return DealAction.NEXT
    }

    override fun interceptAsync(
        info: InterceptorInfo,
        callback: IGZLResultCallback2<String>?,
        interceptorCallback: InterceptorCallback
    ) {
        // Only NEXT proceeds; CONSUMED or any other action cancels the chain.
        when (processInfo(info, callback)) {
            DealAction.NEXT -> {
                interceptorCallback.proceed()
            }

            else -> {
                interceptorCallback.cancel()
            }
        }
    }
}
