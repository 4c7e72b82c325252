/*
 * Keeps the container's own base translations, one JSON object per language, both in storage and
 * in an in-memory cache. loadData fills the cache from storage on first use, and
 * getCurrentLangContent and hasCurrentLang look up the current language in it.
 * requestContainerI18n fetches fresh text for the current language, saves it and rebuilds the
 * cache from what was stored. reloadFromStorage and saveLangData replace the cache directly, so
 * every path keeps storage and cache in step.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

object GZLContainerI18n {

    /**
     * Null until first read or refresh; each write path replaces it whole rather than merging into
     * it.
     */
    private var cachedData: I18NData? = null

    private fun loadData(): I18NData? {
        // If parsing yields null, the cache stays null and storage is parsed again on every later
        // call.
        if (cachedData == null) {
            cachedData = JSON.parseObject(GZLStorageManager.getContainerBaseI18n(), I18NData::class.java)
        }
        return cachedData
    }

    /**
     * 获取当前语言对应的容器 i18n JSONObject，获取 key 对应的 value 用 JSONObject.getString(key)；
     * 如果缓存的i18n数据没有当前语言，则返回null
     * 使用前，调用 GZLContainerI18n.requestContainerI18n(null);接口，更新容器文字
     */
    fun getCurrentLangContent(): JSONObject? {
        val lang = GZLWrapper.getLang(GZLWrapper.getApplication())
        val data = loadData()
        return try {
            // A missing language or a value that is not a JSONObject both give null through the
            // safe cast.
            data?.langContent?.get(lang) as? JSONObject
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 是否有当前语言的容器 i18n JSONObject
     */
    fun hasCurrentLang(): Boolean {
        val lang = GZLWrapper.getLang(GZLWrapper.getApplication())
        val data = loadData()
        val json = data?.langContent?.get(lang)
        // Only checks presence, so a non-object value counts as true even though
        // getCurrentLangContent would return null for it.
        return json != null
    }

    /**
     * 获取容器 i18n 内容
     */
    fun requestContainerI18n(listener: OnResponseListener<String>?) {
        val request = GZLAtopRequest()
        request.fetchI18nBaseText(GZLWrapper.getLang(GZLWrapper.getApplication()), null,
            object : OnResponseListener<String> {
                override fun onFailure(
                    response: BusinessResponseWrapper?,
                    data: String?,
                    extra: String?
                ) {
                    GZLLog.log("GZLContainerI18n,onFailure=", data)
                    listener?.onFailure(response, data, extra)
                }

                override fun onSuccess(
                    response: BusinessResponseWrapper?,
                    data: String?,
                    extra: String?
                ) {
                    GZLLog.log("GZLContainerI18n,onSuccess=", data)
                    GZLStorageManager.saveContainerBaseI18n(data)
                    // Parses what storage now holds rather than data itself, so the cache matches
                    // exactly what was saved; the listener is told only after this.
                    cachedData = JSON.parseObject(GZLStorageManager.getContainerBaseI18n(), I18NData::class.java)
                    listener?.onSuccess(response, data, extra)
                }
            })
    }

    /**
     * 从存储中重新加载容器 i18n 数据，并请求最新内容
     */
    fun reloadFromStorage() {
        // The cache is swapped before the network request starts, so readers see stored data while
        // the fetch is pending.
        cachedData = JSON.parseObject(GZLStorageManager.getContainerBaseI18n(), I18NData::class.java)
        requestContainerI18n(null)
    }

    /**
     * 保存语言数据
     */
    fun saveLangData(langData: I18NData) {
        GZLStorageManager.saveContainerBaseI18n(JSON.toJSONString(langData))
        cachedData = langData
    }

}
