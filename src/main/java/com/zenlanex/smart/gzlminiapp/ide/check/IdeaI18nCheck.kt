/*
 * Runs the language-resource step of the IDE entrance check chain for a mini app. doCheck takes
 * the panel path when the app's group holds a panel bean, and the mini-app path otherwise. Each
 * path first stores a language file path in the launch bundle. On an IO thread it then loads
 * language JSON, from the network or from the local file, and lays the strings.json entry for the
 * current language over it. The result is written into the cached document and saved. A successful
 * save calls checkNext on the main thread, and a failed save reports code 10007 through the
 * callback.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelI18n
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.R
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class IdeaI18nCheck : IDEBaseEntranceCheck() {
    /**
     * Language string read once at construction and used as the key into every language map,
     * except in loadStringsJson, which keys by its first underscore-separated part.
     */
    private val appKey = GZLWrapper.getLang(GZLMiniAppUtil.getApplication())
    /**
     * Parsed mini-app language document, assigned by downloadMiniAppLang or fetchMiniAppLang and
     * then rewritten and serialized by submitMiniAppLang; it is null until one of those helpers
     * parses a document.
     */
    private var miniAppI18nJson: JSONObject? = null
    /**
     * Parsed panel language document, assigned by fetchPanelLang or fetchRemoteLang;
     * submitPanelI18n writes into it only when it is non-null.
     */
    private var panelI18nJson: JSONObject? = null

    override fun getClassName(): String = GZLMiniAppUtil.getApplication().getString(R.string.gzl_ide_check_i18n)

    override fun doCheck(
        checkBuilder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<*>?>?
    ): CheckAction {
        GZLLog.debug(IDEConstants.ideTag, "=== check i18n")
        // The presence of a panel bean in the app's group alone picks the panel path or the
        // mini-app path.
        return if (GZLWrapper.hasPanelBeanInGroup(checkBuilder.miniApp?.extraId, checkBuilder.miniApp?.groupId)) {
            // 当小程序含有面板bean时，执行面板国际化
            checkBuilder.productId =
                GZLWrapper.getPanelProductId(checkBuilder.miniApp?.extraId, checkBuilder.miniApp?.groupId)
            // productId and timestamp must be set before checkPanelI18n, which reads them for the
            // file path, the update status and the saved file name.
            checkBuilder.timestamp =
                GZLWrapper.getPanelI18nTime(checkBuilder.miniApp?.extraId, checkBuilder.miniApp?.groupId)
            checkPanelI18n(checkBuilder, callback)
        } else {
            checkMiniAppI18n(checkBuilder, callback)
        }
    }

    /**
     * Only logs, then hands chain notification to the base class.
     */
    override fun notifyChain() {
        GZLLog.info(IDEConstants.ideTag, "IdeaI18nCheck.destroy")
        super.notifyChain()
    }

    /**解析多json字符串为一个json，数组类型的value可能会被覆盖*/
    private fun mergeJson(vararg jsons: String?) : JSONObject {
        // Objects are merged in argument order, so a later string wins on a shared key, and null
        // strings are skipped: "{a:1}" then "{a:2,b:3}" gives {a:2,b:3}.
        val target = JSONObject()
        jsons.forEach { json ->
            json?.let {
                target.putAll(JSON.parseObject(it))
            }
        }
        return target
    }

    /**加载Strings.json文件内容，全量设置多语言*/
    private fun loadStringsJson(checkBuilder: CheckBuilder): String? {
        var value : String? = null
        try {
            val appLevel = GZLMiniAppUtil.getVersionLevel(checkBuilder.previewMiniAppInfo)
            // The strings path depends on the version level and the preview version code; a null
            // miniApp gives a null path.
            val stringsPath = checkBuilder.miniApp?.let {
                GZLSandboxMiniApp.getInstance().getI18nStringsPath(
                    it.miniAppId,
                    appLevel,
                    checkBuilder.previewMiniAppInfo?.versionCode
                )
            }
            val stringsJson = JSON.parseObject(GZLFileUtils.readFileToString(stringsPath))
            // Only the part before the first underscore is used as the key, so "en_US" reads the
            // "en" entry.
            val languages = GZLWrapper.getLang(GZLMiniAppUtil.getApplication()).split("_".toRegex()).toTypedArray()
            value = stringsJson.getString(languages[0])
        } catch (e: Exception) {
            GZLLog.warn(IDEConstants.ideTag, "load i18n/strings.json fail..."+e)
            e.printStackTrace()
        }
        return value
    }
    /**既是对面板内的多语言进行检查，也对小程序内的面板bean多语言进行检查*/
    private fun checkPanelI18n(checkBuilder: CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<*>?>?): CheckAction {
        // 先获取本地多语言文件
        val miniAppId = checkBuilder.miniApp?.miniAppId
        val extraId = checkBuilder.miniApp?.extraId
        // The path is put into the launch bundle synchronously, before the IO work, so it is set
        // even when saving later fails.
        checkBuilder.miniApp?.launchBundle?.putString("langFilePath", GZLPanelI18n.getLangFilePath(miniAppId, checkBuilder.productId, checkBuilder.timestamp))
        val status = GZLPanelI18n.checkUpdateStatus(miniAppId, checkBuilder.productId, checkBuilder.timestamp, extraId)
        // 处理逻辑
        fun submitPanelI18n(status: GZLPanelI18n.UpdateStatus?) {
            // Only NO_NEED reads the local file; every other status, null included, fetches from
            // the network.
            val langJsonStr = if (status == GZLPanelI18n.UpdateStatus.NO_NEED) {
                mergeJson(fetchPanelLang(checkBuilder), loadStringsJson(checkBuilder))
            } else {
                mergeJson(fetchRemoteLang(checkBuilder), loadStringsJson(checkBuilder))
            }
            // panelI18nJson was just assigned by the fetch helper; this replaces only the current
            // language's entry, so other languages stay in the serialized document.
            panelI18nJson?.put(appKey, langJsonStr)
            val fileName = checkBuilder.productId
            val timestamp = checkBuilder.timestamp
            val value = JSON.toJSONString(panelI18nJson)
            val eid = checkBuilder.miniApp?.extraId

            // The callback thread is not fixed here, so both outcomes are posted to the main
            // thread before the chain continues or fails.
            GZLPanelI18n.saveLangAsync(miniAppId, fileName, timestamp, value, eid, object : IGZLResultCallback2<String> {
                override fun onSuccess(s: String?) {
                    ThreadPoolManager.runOnMainThread { checkNext(checkBuilder, callback) }
                }
                override fun onFail(s: String?) {
                    GZLLog.error(IDEConstants.ideTag, "check panel i18n fail. $s")
                    ThreadPoolManager.runOnMainThread { callback?.callback(GZLCheckResult<Any>(false, "10007", s)) }
                }
            })
        }
        // The update status was computed on the calling thread; only the loading and saving run on
        // the IO pool.
        ThreadPoolManager.executeIo { submitPanelI18n(status) }
        // WAITING tells the chain to pause until checkNext or the failure callback fires.
        return CheckAction.WAITING
    }

    private fun checkMiniAppI18n(checkBuilder: CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<*>?>?): CheckAction {
        val miniAppId = checkBuilder.miniApp?.miniAppId
        val extraId = checkBuilder.miniApp?.extraId
        checkBuilder.miniApp?.launchBundle?.putString("langFilePath", GZLMiniAppI18n.getMiniAppLangFilePath(miniAppId, GZLWrapper.getLang(GZLMiniAppUtil.getApplication())))
        // The download decision is made on the calling thread by comparing the stored language
        // version for appKey.
        val isNeedDownload = GZLMiniAppI18n.needUpdateI18n(miniAppId, GZLMiniAppI18n.getLangVersion(miniAppId = miniAppId, langKey = appKey), appKey, extraId)
        fun submitMiniAppLang() {
            // 需要更新时下载多语言，否则读取本地的多语言文件
            val langJson = if (isNeedDownload) {
                mergeJson(downloadMiniAppLang(checkBuilder), loadStringsJson(checkBuilder))
            } else {
                mergeJson(fetchMiniAppLang(checkBuilder), loadStringsJson(checkBuilder))
            }
            // langContent is replaced by a map holding only appKey, so content for other languages
            // in the cached document is dropped before saving.
            val map : MutableMap<String, Any?> = JSONObject()
            map[appKey] = langJson
            // Creates an empty document only when neither helper produced one, such as after a
            // failed download.
            miniAppI18nJson ?: JSONObject().also { miniAppI18nJson = it }
            miniAppI18nJson?.put("langContent", map)
            val securityLayer = JSON.toJSONString(miniAppI18nJson)
            GZLMiniAppI18n.saveLangFile(miniAppId, securityLayer ?: "", appKey, extraId, object : IGZLResultCallback2<GZLCheckResult<Any>> {
                override fun onSuccess(gzlCheckResult: GZLCheckResult<Any>?) {
                    ThreadPoolManager.runOnMainThread { checkNext(checkBuilder, callback) }
                }
                override fun onFail(gzlCheckResult: GZLCheckResult<Any>?) {
                    GZLLog.error(IDEConstants.ideTag, "check not panel i18n fail. $gzlCheckResult")
                    ThreadPoolManager.runOnMainThread { callback?.callback(GZLCheckResult<Any>(false, "10007", gzlCheckResult.toString())) }
                }
            })
        }
        ThreadPoolManager.executeIo { submitMiniAppLang() }
        return CheckAction.WAITING
    }

    // mini app lang
    private fun downloadMiniAppLang(checkBuilder: CheckBuilder): String? {
        var langJsonStr : String? = null
        try {
            val request = GZLAtopRequest()
            val resp = request.fetchMiniAppI18nBlocking(checkBuilder.miniApp?.miniAppId, appKey, null)
            // The response body becomes the cached document; if the call or the parse throws, the
            // cached value is left as it was.
            miniAppI18nJson = JSON.parseObject(resp.bizResult as String?)
            val langKey = miniAppI18nJson?.getString("langKey")
            // The content is chosen by the langKey the response names, which may differ from
            // appKey.
            val langContent = miniAppI18nJson?.getJSONObject("langContent")
            langJsonStr = langContent?.getString(langKey)
        } catch (e: Exception){
            GZLLog.warn(IDEConstants.ideTag, "download miniapp lang fail..."+e)
            e.printStackTrace()
        }
        return langJsonStr
    }

    // mini app lang
    private fun fetchMiniAppLang(checkBuilder: CheckBuilder): String? {
        // Replaces the cached document with the local file's content and returns its entry under
        // langContent for appKey.
        miniAppI18nJson = JSON.parseObject(GZLMiniAppI18n.readMiniAppLangFile(checkBuilder.miniApp?.miniAppId, appKey))
        return miniAppI18nJson?.getJSONObject("langContent")?.getString(appKey)
    }

    // panel lang
    private fun fetchPanelLang(checkBuilder: CheckBuilder): String? {
        // The local panel file is keyed by language at its top level, unlike the mini-app file's
        // langContent wrapper.
        panelI18nJson = JSON.parseObject(
            GZLPanelI18n.readLangFile(
                checkBuilder.miniApp?.miniAppId,
                checkBuilder.productId,
                checkBuilder.timestamp
            )
        )
        return panelI18nJson?.getString(appKey)
    }

    // panel lang
    private fun fetchRemoteLang(checkBuilder: CheckBuilder): String? {
        val request = GZLAtopRequest()
        // The product info body replaces the cached panel document, and its appKey entry is
        // returned.
        val resp = request.fetchProductH5InfoBlocking(checkBuilder.productId)
        panelI18nJson = JSON.parseObject(resp.bizResult as String?)
        return panelI18nJson?.getString(appKey)
    }
}
