/*
 * Manages language packs for mini apps. Each pack is a JSON file named
 * "<miniAppId>_<langKey>.json" in a sandbox i18n directory. The code builds these file paths,
 * reads a pack's version, fetches newer packs from the server, writes them to disk and applies the
 * parsed JSON. downloadI18n is the callback path: when the response holds usable data it calls
 * saveLangFile, which writes the file and then applies the data. checkAndUpdateI18n is the
 * blocking path: it only writes the file, through writeLangFile. Applied data goes both to the
 * shared i18nJson field and to the matching mini app, so the pack applied last wins for every
 * caller of langData.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object GZLMiniAppI18n {
    /**
     * Holds the last applied pack from whichever mini app was updated most recently. Each
     * updateAppLangData call replaces it without synchronization.
     */
    private var i18nJson: JSONObject? = null
    val langData: JSONObject?
        get() = i18nJson

    /**
     * 获取语言包路径
     */
    fun getLangFilePath(
        type: ResourceDownloadType, miniAppId: String?, langKey: String?
    ): String {
        // A null miniAppId gives an empty path, so later file checks find nothing. A null langKey
        // is still joined into the name, e.g. "abc" with null gives "abc_null.json".
        return if (miniAppId == null) {
            TrackUtil.trackErrorCc94(null, "langError:4-- getI18nFile miniAppId==null")
            ""
        } else {
            GZLSandboxMiniApp.getInstance().getTypedI18nDirPath(type, miniAppId) + File.separator + miniAppId + "_" + langKey + ".json"
        }
    }

    /**
     * 获取小程序语言包路径
     */
    fun getMiniAppLangFilePath(miniAppId: String?, langKey: String?): String {
        return if (miniAppId == null) {
            TrackUtil.trackErrorCc94(null, "langError:4-- getI18nFile miniAppId==null")
            ""
        } else {
            // Uses the untyped i18n directory, while getLangFilePath asks the sandbox for the
            // directory of a given download type.
            GZLSandboxMiniApp.getInstance().getI18nDirPath(miniAppId) + File.separator + miniAppId + "_" + langKey + ".json"
        }
    }

    /**
     * 删除语言包
     */
    @JvmOverloads
    fun deleteLangFile(
        downloadType: ResourceDownloadType = ResourceDownloadType.MINIAPP, miniAppId: String?, langKey: String?
    ) {
        // With a null id nothing happens. The result of delete is ignored.
        miniAppId?.let {
            val file = File(getLangFilePath(downloadType, it, langKey))
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * 语言包是否存在
     */
    private fun langFileExists(
        resourceType: ResourceDownloadType = ResourceDownloadType.MINIAPP, miniAppId: String?, langKey: String?
    ): Boolean {
        val filePath = getLangFilePath(resourceType, miniAppId, langKey)
        return File(filePath).exists()
    }

    /**
     * 获取语言包版本
     */
    @JvmOverloads
    @JvmStatic
    fun getLangVersion(
        type: ResourceDownloadType = ResourceDownloadType.MINIAPP, miniAppId: String?, langKey: String?
    ): String? {
        // Stays null if the file is missing, is not valid JSON, or has no "version" key.
        // Non-string versions are converted with toString, e.g. 3 becomes "3".
        var version: String? = null
        val filePath = getLangFilePath(type, miniAppId, langKey)
        if (File(filePath).exists()) {
            val langData = GZLFileUtils.readFileToString(filePath)
            try {
                val langJson = JSON.parseObject(langData)
                langJson?.let {
                    it.get("version")?.let {
                        version = it.toString()
                    }
                }
            } catch (_: Exception) {
            }
        }
        return version
    }

    /**
     * 检查语言包是否需要更新，本地已有时加载本地数据并重新下载
     */
    @JvmStatic
    fun needUpdateI18n(
        miniAppId: String?, version: String?, langKey: String?, devId: String?
    ): Boolean = runBlocking {
        // Returns true when the caller must download the pack itself: no version is given or no
        // local file exists. When a local file exists, the code applies it at once on the IO
        // dispatcher, starts a download with no callback, and returns false. runBlocking holds the
        // caller's thread until the local data is applied.
        return@runBlocking when {
            version == null -> {true}
            langFileExists(ResourceDownloadType.MINIAPP, miniAppId, langKey) -> {
                //更新语言数据
                withContext(Dispatchers.IO) {
                    updateAppLangData(readMiniAppLangFile(miniAppId, langKey ), miniAppId, devId)
                }
                downloadI18n(miniAppId, version, langKey, devId, null)
                false
            }
            else -> true
        }
    }

    /**
     * 保存语言包并应用
     */
    @JvmStatic
    fun saveLangFile(
        miniAppId: String?, langData: String, langKey: String?, devId: String?,
        callback: IGZLResultCallback2<GZLCheckResult<Any>>?
    ): Unit? = runBlocking {
        // The old file is deleted before the write, so a failed write leaves no stale pack behind.
        // An empty langData or a failed write yields null, and the callback then gets failure code
        // "10007".
        val absLangFilePath = withContext(Dispatchers.IO) {
            GZLLog.info("launch step", "saveLangFile...")
            deleteLangFile(ResourceDownloadType.MINIAPP, miniAppId, langKey)
            val filePath = getMiniAppLangFilePath(miniAppId, langKey)
            if (!TextUtils.isEmpty(langData) && GZLFileUtils.writeFileBytes(langData.toByteArray(), filePath)) {
                filePath
            } else {
                null
            }
        }

        // The data is applied only after the file is saved, and on the caller's thread rather than
        // the IO dispatcher.
        if (!absLangFilePath.isNullOrEmpty()) {
            GZLLog.info("launch step", "saveLangFile success")
            updateAppLangData(langData, miniAppId, devId)
            callback?.onSuccess(GZLCheckResult(true))
        } else {
            callback?.onFail(GZLCheckResult(false, "10007", ""))
        }
    }

    /**
     * Works like saveLangFile but writes to the directory of resourceType and does not apply the
     * data. On success the pack text is returned as the payload.
     */
    @WorkerThread
    private fun writeLangFile(resourceType: ResourceDownloadType,
                              miniAppId: String?, langData: String,
                              langKey: String?, devId: String?): GZLCheckResult<String> {
        deleteLangFile(resourceType, miniAppId, langKey)
        val filePath = getLangFilePath(resourceType, miniAppId, langKey)
        if (!TextUtils.isEmpty(langData) && GZLFileUtils.writeFileBytes(langData.toByteArray(), filePath)
        ) {
           return  GZLCheckResult(true, null, null, langData)
        }
       return   GZLCheckResult(false, "10007", "")
    }

    /**
     * 下载并生产语言包
     * @param callback 回调
     * @param devId 设备ID
     */
    @JvmStatic
    fun downloadI18n(
        miniAppId: String?, version: String?, langKey: String?, devId: String?,
        callback: IGZLResultCallback2<GZLCheckResult<Any>>?
    ) {
        val gzlAtopRequest = GZLAtopRequest()
        GZLLog.info("launch step", "updateI18n==miniAppId=$miniAppId,version=$version,langKey=$langKey")
        // Server errors reach the callback with the wrapper's error code and message, which are
        // null when the wrapper is null.
        gzlAtopRequest.fetchMiniAppI18n(
            miniAppId, langKey, version,  object : OnResponseListener<String?> {
                override fun onFailure(
                    responseWrapper: BusinessResponseWrapper?, data: String?, business: String?
                ) {
                    GZLLog.info("launch step",
                        "not panel lang download failure." + responseWrapper?.getErrorMsg()
                    )
                    val checkResult =
                        GZLCheckResult<Any>(
                            false,
                            responseWrapper?.getErrorCode(),
                            responseWrapper?.getErrorMsg()
                        )
                    callback?.onFail(checkResult)
                }

                override fun onSuccess(
                    responseWrapper: BusinessResponseWrapper?, langData: String?, business: String?
                ) {
                    GZLLog.info("launch step", "not panel lang download success.langData=$langData")
                    // A body of "{}" or "true", an empty body, or a wrapper that does not report
                    // success is treated as "nothing new". The callback still gets success and the
                    // local file is left as it is.
                    if (responseWrapper?.isSuccess() == true && !TextUtils.isEmpty(langData) && "{}" != langData && "true" != langData) {
                        GZLLog.info("launch step", "saveLangFile invoke")
                        saveLangFile(miniAppId, langData!!, langKey, devId, callback)
                    } else {
                        GZLLog.warn("launch step", "no saveLangFile")
                        val checkResult = GZLCheckResult<Any>(true)
                        callback?.onSuccess(checkResult)
                    }
                }
            })
    }

    /**
     * 应用语言数据
     */
    private fun updateAppLangData(langData: String?, miniAppId: String?, devId: String?) {
        //更新内存中的语言数据
        i18nJson = JSON.parseObject(langData)
        // If no mini app matches the id and devId, only the shared i18nJson is updated.
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, devId)
        miniApp?.langData = i18nJson
    }

    /**
     * Reads from the directory of the given type. readMiniAppLangFile below reads from the untyped
     * directory that saveLangFile writes to.
     */
    fun readLangFile(downloadType: ResourceDownloadType, miniAppId: String?, langKey: String?): String? {
        return GZLFileUtils.readFileToString(getLangFilePath(downloadType, miniAppId, langKey))
    }

    fun readMiniAppLangFile(miniAppId: String?, langKey: String?): String? {
        return GZLFileUtils.readFileToString(getMiniAppLangFilePath(miniAppId, langKey))
    }
    /**
     * 带有返回值，检查语言包是否需要更新
     */
    @WorkerThread
    fun needUpdateFunctionalI18n(miniAppId: String?, version: String?, langKey: String?): String? {
        // Returns null both for a null version and when no FUNCTIONAL pack is on disk. Either way
        // the caller has no local data to use.
        if (version == null) return null
        var langData: String? = null
        val resourceType = ResourceDownloadType.FUNCTIONAL

        if (langFileExists(resourceType, miniAppId, langKey)) {
            //更新语言包
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                checkAndUpdateI18n(resourceType,miniAppId, version, langKey, null)
            }
            langData = readLangFile(resourceType, miniAppId, langKey)
        }
        return langData
    }

    /**
     * 同步请求语言包，有新数据时写入文件
     */
    @WorkerThread
    @JvmOverloads
    fun checkAndUpdateI18n(resourceType: ResourceDownloadType,miniAppId: String?, version: String?,
                                   langKey: String?,devId: String?):  GZLCheckResult<String> {
        val gzlAtopRequest = GZLAtopRequest()
        GZLLog.info("MiniAppCheck",
            "updateI18n==miniAppId=$miniAppId,version=$version,langKey=$langKey")
        // A blocking network call, so it must run off the main thread.
        val responseWrapper = gzlAtopRequest.fetchMiniAppI18nBlocking(miniAppId, langKey, version)
        // A null wrapper or a null bizResponse counts as failure, with a null code and message.
        val isSuccess = responseWrapper?.bizResponse?.isSuccess() == true
        if(isSuccess){
            val langData = responseWrapper?.bizResult
            if (!TextUtils.isEmpty(langData) && "{}" != langData && "true" != langData) {
                GZLLog.info("MiniAppCheck", "saveLangFile invoke")
               // Like downloadI18n, this treats "{}" and "true" as no new data. Only real content
               // replaces the file.
               return writeLangFile(resourceType,miniAppId,langData!!,langKey,devId)
            } else {
                GZLLog.warn("MiniAppCheck", "no saveLangFile")
                // Reports success with the raw body as the payload, e.g. "{}", and leaves the
                // local file untouched.
                return GZLCheckResult(true,responseWrapper?.bizResult)
            }
        }else{
            // Error details come from bizResponse, not from the outer wrapper.
            val errorCode = responseWrapper?.bizResponse?.getErrorCode()
            val errorMsg = responseWrapper?.bizResponse?.getErrorMsg()
            return GZLCheckResult(false, errorCode,errorMsg)
        }
    }


}
