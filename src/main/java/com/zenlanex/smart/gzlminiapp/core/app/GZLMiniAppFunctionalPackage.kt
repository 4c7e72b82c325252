/*
 * Resolves, downloads and loads the functional-page packages that a mini app's config declares.
 * fetchFunctionEntryInfo runs first and turns each configured page into a MiniFunctionApp
 * registered on the MiniApp, with cached info attached when storage has it. prepareFunctionals
 * then walks those registered apps. It checks each against cached state, fetches and downloads the
 * package when needed, and runs its scripts in the mini app, broadcasting the outcome on the live
 * bus. Downloaded info, or info the server flags as removed, is written back to storage so later
 * cache lookups see it.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import androidx.annotation.WorkerThread
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.config.GZLFunctionalConfigManager
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.download.GZLPkgDownloadManager
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.FunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.hasFunctionalApp
import com.calverex.android.eventbus.ThingLiveBus
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Reached only through instance; the map of functional apps it works on lives on each MiniApp, not
 * here.
 */
class GZLMiniAppFunctionalPackage private constructor() {

    companion object {
        private const val TAG = "GZLMiniAppFunctionalPackage"
        /**
         * Return code from the download manager that counts as success; it is also placed as the
         * data of a passing result so downloadFunctionals can test it.
         */
        private const val DOWNLOAD_SUCCESS = 90909090
        /**
         * Error code kept when the download call throws before returning a code.
         */
        private const val DOWNLOAD_FAILED = 10011

        @JvmStatic
        val instance: GZLMiniAppFunctionalPackage by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            GZLMiniAppFunctionalPackage()
        }
    }

    /**
     * 小程序信息的网络请求
     */
    private val atopRequest: GZLAtopRequest by lazy {
        GZLAtopRequest()
    }

    /**
     * 通过入口的获取配置信息
     */
    @WorkerThread
    fun fetchFunctionEntryInfo(miniApp: MiniApp) {
        // A null config or null functionalPages map ends the call with nothing registered.
        val functionalPages =
            miniApp.config?.functionalPages ?: return
        if (functionalPages.isEmpty()) {
            return
        }
        functionalPages.entries.forEach { entry ->
            var truthAppId = entry.value.appId.orEmpty()
            var truthSpecialVersion = entry.value.version

            val entryCode: String? = entry.value.entryCode
            // A non-empty entry code replaces the configured id and version only when the lookup
            // succeeds with data; otherwise the configured values stay.
            if (entryCode?.isNotEmpty() == true) {
                val result: GZLCheckResult<CodeConfigInfo> =
                    GZLCodeConfig.getCodeConfig(entry.value.entryCode)
                if (result.isSuccess) {
                    result.data?.let {
                        truthAppId = it.miniprogramId
                        truthSpecialVersion = result.data?.miniprogramVersion
                    }
                }

            }
            // The cache is keyed by the resolved id and version. A record flagged removed is
            // treated as absent, so the function app starts without info and needsDownload will
            // ask for a download.
            var info = GZLStorageManager.getCachedMiniAppInfo(
                ResourceDownloadType.FUNCTIONAL,
                truthAppId,
                truthSpecialVersion
            )
            if (info?.isRemoved == true) {
                info = null
            }
            // Entries whose resolved id is empty are only logged, so no MiniFunctionApp exists for
            // them and later steps never see them.
            if (truthAppId.isNotEmpty()) {
                FunctionTrackUtils.trackResourcesCost(truthAppId)
                // The app is registered under the entry's key, not the resolved id;
                // downloadFunctionals, resolveFunctional, loadFunction and updateFunctional all
                // look it up by this key.
                val appId = entry.value.key
                val functionApp = MiniFunctionApp(truthAppId)
                functionApp.miniFunctionInfo = info
                functionApp.specialVersion = truthSpecialVersion
                miniApp.addMiniFunctionApp(appId, functionApp)
            } else {
                GZLLog.warn(
                    TAG,
                    "$entry fetch truth miniProgramId failed in method {fetchFunctionEntryInfo}",
                )
            }
        }
    }

    /**
     * Expects fetchFunctionEntryInfo to have filled miniFunctionApps. A builder without a MiniApp
     * yields success with no data.
     */
    @WorkerThread
    suspend fun prepareFunctionals(builder: BaseEntranceCheck.CheckBuilder): GZLCheckResult<Int> {
        val miniApp = builder.miniApp ?: return GZLCheckResult(true)
        return downloadFunctionals(miniApp)
    }


    /**
     * 下载功能页
     *
     * @param miniApp MiniApp
     * @return GZLCheckResult<Int>
     */
    @WorkerThread
    private suspend fun downloadFunctionals(miniApp: MiniApp): GZLCheckResult<Int> {
        // Returned unchanged when no functional apps are registered or when no entry's coroutine
        // is awaited.
        var result = GZLCheckResult(true, DOWNLOAD_SUCCESS)
        if (miniApp.miniFunctionApps.isEmpty()) {
            return result
        }
        miniApp.miniFunctionApps.entries.forEach {
            // Each entry gets its own IO coroutine. The outer result is replaced only by awaited
            // ones, so the returned value reflects the last awaited entry.
            val coroutine = CoroutineScope(Dispatchers.IO).async {
                val result: GZLCheckResult<Int>
                val shouldDownload: Boolean = needsDownload(it.value, miniApp)
                if (shouldDownload) {
                    CheckExtraUtils.log("${it.value.miniFunctionInfo?.miniProgramId} is not exist, should download")
                    // Downloads with the host app's jssdk version. On success the returned info is
                    // stored on the function app, because loadFunction derives the package
                    // directory from it.
                    resolveFunctional(miniApp, it.key, miniApp.frameworkInfo.jssdkVersion).run {
                        if (isSuccess && data != null) {
                            it.value.miniFunctionInfo = data
                        }
                        // errorCode here is the download manager code as a string. Converting it
                        // back to Int as data lets the check below compare it with
                        // DOWNLOAD_SUCCESS; a fetch failure carries "10010" and isSuccess false.
                        result = GZLCheckResult(isSuccess, errorCode, errorMessage, errorCode.toInt())
                    }
                } else {
                    //更新提醒,后台旧功能需要刷新信息
                    CoroutineScope(Dispatchers.IO).async {
                        updateFunctional(it.key, miniApp)
                    }
                    result = GZLCheckResult(true, DOWNLOAD_SUCCESS)
                }
                // Only a success carrying DOWNLOAD_SUCCESS loads the scripts. Anything else
                // removes the entry from the map, so it is dropped from miniFunctionApps.
                if (result.isSuccess && result.data == DOWNLOAD_SUCCESS) {
                    CheckExtraUtils.log("function ${it.value.miniFunctionInfo?.miniProgramId} download package success")
                    loadFunction(miniApp, it.key)
                } else {
                    CheckExtraUtils.log("function ${it.value.miniFunctionInfo?.miniProgramId} fetch info and download failed")
                    miniApp.miniFunctionApps.remove(it.key)
                }

                // A download event goes out for every entry, pass or fail, identified by the entry
                // key.
                sendDownloadEvent(GZLCheckResult(result.isSuccess, FunctionResultBean(it.key)))
                if (result.isSuccess) {
                    it.value.miniFunctionInfo?.let { functionInfo ->
                        FunctionTrackUtils.trackMiniAppInfo(
                            functionInfo
                        )
                    }
                } else {
                    FunctionTrackUtils.trackFailure(it.value.appId, result.errorMessage)
                }

                result
            }
            // Awaited only when hasFunctionalApp holds for the mini app; otherwise the coroutine
            // keeps running and result is left as it was.
            if (miniApp.hasFunctionalApp()) {
                coroutine.run {
                    result = await()
                }
            }
        }
        return result
    }

    /**
     * 处理一份功能页的网络请求监听
     */
    @WorkerThread
    private fun resolveFunctional(
        miniApp: MiniApp,
        appId: String,
        jssdkVersion: String
    ): GZLCheckResult<MiniAppInfo> {
        // A key no longer in the map yields success without data, so the caller keeps the function
        // app's current info.
        val functionApp = miniApp.miniFunctionApps[appId] ?: return GZLCheckResult(true)
        val truthAppId = functionApp.appId
        val truthSpecialVersion = functionApp.specialVersion
        val info = miniApp.miniAppInfo
        // When the host mini app is itself the requested program and version, its own info is
        // reused and no network fetch is made.
        val miniAppPackageInfo = if (!isSameVersion(truthAppId, truthSpecialVersion, info)) {
            val fetchResult = fetchFunctionalInfo(
                functionApp.appId,
                jssdkVersion,
                functionApp.specialVersion
            )
            if (!fetchResult.isSuccess || fetchResult.data == null) {
                CheckExtraUtils.log("checkinfo failed for ${functionApp.appId}")
                return GZLCheckResult(false, "10010", null, null)
            }
            fetchResult.data
        } else {
            miniApp.miniAppInfo
        }
        // Guards the reuse branch, where the host's info is passed on as is.
        miniAppPackageInfo ?: return GZLCheckResult(false)
        return downloadPackage(miniAppPackageInfo)
    }

    private fun fetchFunctionalInfo(
        appId: String,
        jssdkVersion: String,
        specialVersion: String?
    ): GZLCheckResult<MiniAppInfo> {
        val responseWrapper = atopRequest.getMiniAppInfo(appId, jssdkVersion, specialVersion)
        // Success needs both a successful business response and a functionalInfoVO. A successful
        // response without functional info still counts as failure.
        if (responseWrapper.bizResponse?.isSuccess() == true &&
            (responseWrapper.bizResult as MiniAppInfo?)?.functionalInfoVO != null
        ) {
            return GZLCheckResult(true, responseWrapper.bizResult as MiniAppInfo)
        }
        // For this server error the returned info is flagged removed and saved, so the cache
        // lookup in fetchFunctionEntryInfo later discards it.
        if ("MINIPROGRAM_VERSION_NOT_SUPPORT" == responseWrapper.bizResponse?.errorCode) {
            val removed = responseWrapper.bizResult as MiniAppInfo?
            removed?.isRemoved = true
            clearStorage(removed)
        }

        CheckExtraUtils.log("checkinfo failed for $appId : ${responseWrapper.bizResponse?.isSuccess()} == ${(responseWrapper.bizResult as MiniAppInfo?)?.toString()}")
        return GZLCheckResult(false, null)
    }

    private fun isSameVersion(
        truthAppId: String,
        spVersion: String?,
        info: MiniAppInfo
    ): Boolean {
        // Ids must match, and a null or empty requested version matches any version. For example,
        // id "a" with no version against host "a" gives true; version "1.0.2" against versionCode
        // "1.0.1" gives false.
        return truthAppId == info.miniProgramId &&
          (spVersion.isNullOrEmpty() || spVersion == info.versionCode)
    }

    private fun downloadPackage(miniAppInfo: MiniAppInfo): GZLCheckResult<MiniAppInfo> {
        var success = false
        var errCode = DOWNLOAD_FAILED
        try {
            // The builder configures a functional-type download of this info; download() returns
            // the code compared below.
            errCode = GZLPkgDownloadManager.Builder().run {
                setMiniAppInfo(miniAppInfo)
                setPkgType(ResourceDownloadType.FUNCTIONAL)
                build()
            }.download()
            success = (DOWNLOAD_SUCCESS == errCode)
        } catch (e: RuntimeException) {
            GZLLog.warn(TAG, e.message)
        }
        // Only a successful download is persisted.
        if (success) {
            clearStorage(miniAppInfo)
        }
        // The info is returned even on failure, but downloadFunctionals copies it only when
        // isSuccess is true.
        return GZLCheckResult(success, errCode.toString(), null, miniAppInfo)
    }

    /**
     * Despite its name, this saves the info under both the prefix key and the version key; null
     * does nothing.
     */
    private fun clearStorage(miniAppInfo: MiniAppInfo?) {
        miniAppInfo?.let { info ->
            GZLStorageManager.saveMiniAppInfoWithPrefix(ResourceDownloadType.FUNCTIONAL, info)
            GZLStorageManager.saveMiniAppInfoByVersion(ResourceDownloadType.FUNCTIONAL, info)
        }
    }

    /**
     * 加载功能页包到当前小程序
     */
    @WorkerThread
    private fun loadFunction(miniApp: MiniApp, appId: String) {
        // miniFunctionInfo comes either from the cache in fetchFunctionEntryInfo or from a fresh
        // download.
        val functionApp = miniApp.miniFunctionApps[appId] ?: return
        val miniFunctionInfo = functionApp.miniFunctionInfo ?: return
        // The directory depends on randomNumber, the same value needsDownload compares to decide
        // whether the package on disk is current.
        val dirPath = GZLSandboxMiniApp.getInstance().getPkgWidgetDirPath(
            ResourceDownloadType.FUNCTIONAL,
            miniFunctionInfo,
            functionApp.miniFunctionInfo!!.functionalInfoVO.randomNumber
        )
        CheckExtraUtils.log("function ${functionApp.miniFunctionInfo?.miniProgramId} miniProgramId:${functionApp.miniFunctionInfo?.miniProgramId} dir is $dirPath")
        val configPath = GZLMiniAppConfigManager.getConfigPath(dirPath)
        functionApp.functionConfig = GZLFunctionalConfigManager.loadFunctionConfig(configPath)
        // app-service.json lists the script paths, relative to dirPath, that are joined and run.
        val serviceJsPath = dirPath + File.separator + "app-service.json"
        val serviceConfigString = GZLFileUtils.readFileToString(serviceJsPath)
        val serviceConfig: GZLServiceConfig? = JSON.parseObject(
            serviceConfigString ?: "",
            GZLServiceConfig::class.java
        )
        // A missing or unparsable config gives an empty script list.
        val listScripts: List<String> = serviceConfig?.scripts.orEmpty()
        // runScript receives a lambda that concatenates the listed scripts. Each callback sends a
        // load event keyed by appId.
        miniApp.runScript(serviceJsPath, { readScripts(listScripts, dirPath) },
            object : IGZLResultCallback2<String> {
                override fun onFail(message: String?) {
                    GZLLog.error(TAG, "function js invoke failed $message")
                    sendLoadEvent(
                        GZLCheckResult(
                            false,
                            "",
                            message,
                            FunctionResultBean(appId)
                        )
                    )
                }

                override fun onSuccess(result: String?) {
                    // Set before the event is sent, so listeners see the service as loaded.
                    functionApp.isServiceLoaded = true
                    sendLoadEvent(
                        GZLCheckResult(
                            true,
                            FunctionResultBean(appId)
                        )
                    )
                }
            })
    }

    /**
     * Files are appended in list order, each followed by a newline.
     */
    private fun readScripts(listScripts: List<String>, dirPath: String): String {
        val builder = StringBuilder()
        for (scriptPath in listScripts) {
            val script = GZLFileUtils.readFileToString(dirPath + File.separator + scriptPath)
            builder.append(script).append("\n")
        }
        return builder.toString()
    }

    /**
     * Download results and load results go to two different events on the same bus, so subscribers
     * can tell the stages apart.
     */
    private fun sendDownloadEvent(result: GZLCheckResult<FunctionResultBean>) {
        ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java).getFunctionResultEvent()
            .send(result)
    }

    private fun sendLoadEvent(result: GZLCheckResult<FunctionResultBean>) {
        ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java).getFunctionResultEvent3()
            .send(result)
    }

    /**
     * Download is skipped only when the app exists, the host mini app matches its id and version,
     * and its randomNumber equals the host's. For example, same id, no version and equal
     * randomNumbers give false, while differing randomNumbers give true.
     */
    private fun needsDownload(
        it: MiniFunctionApp,
        miniApp: MiniApp,
    ): Boolean {
        var needsDownload = true
        if (it.isExistStatus) {
            val truthAppId = it.appId
            val truthSpecialVersion = it.specialVersion
            val info = miniApp.miniAppInfo
            val isSameVersion: Boolean = isSameVersion(truthAppId, truthSpecialVersion, info)
            if (isSameVersion) {
                needsDownload = (it.miniFunctionInfo
                    ?.functionalInfoVO
                    ?.randomNumber
                        != miniApp.miniAppInfo.functionalInfoVO.randomNumber)
            }
        }
        if (!it.isExistStatus) {
            needsDownload = true
        }
        return needsDownload
    }

    /**
     * Apps pinned to a version, or without info, are never refreshed. Otherwise the latest info is
     * fetched and a new package is downloaded when versionCode differs. The function app keeps its
     * current info; only storage receives the new one.
     */
    private fun updateFunctional(key: String, miniApp: MiniApp) {
        val functionApp = miniApp.miniFunctionApps[key] ?: return
        val specialVersion = functionApp.specialVersion
        if (specialVersion?.isNotEmpty() == true) {
            return
        }
        if (functionApp.miniFunctionInfo == null) {
            return
        }
        val appId = functionApp.appId
        val jssdkVersion = miniApp.frameworkInfo.jssdkVersion
        val fetchResult = fetchFunctionalInfo(
            appId, jssdkVersion, null
        )
        if (fetchResult.isSuccess && fetchResult.data != null) {
            if (functionApp.miniFunctionInfo?.versionCode != fetchResult.data?.versionCode) {
                fetchResult.data?.let {
                    downloadPackage(it)
                }
            }
        }
    }

}
