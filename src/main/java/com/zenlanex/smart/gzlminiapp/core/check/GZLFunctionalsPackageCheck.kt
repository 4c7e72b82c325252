/*
 * Runs an asynchronous entrance check that readies a mini app before it opens. It syncs language
 * resources and the main resource package in parallel, then loads offline sources for the
 * configured functional pages, fetches function entry info, syncs functional i18n and prepares the
 * functional packages. doCheck starts a coroutine and returns WAITING at once, so the outcome
 * arrives only through the callback. The first failing stage reports a false result and ends the
 * chain, and only when every stage passes does performCheck open the app.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppFunctionalPackage
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLi18nManager
import com.zenlanex.smart.gzlminiapp.core.offline.AbsGZLOfflineSourceManager
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineException
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineFunction
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineFunctionI18n
import com.zenlanex.smart.gzlminiapp.core.package_.GZLResourcePackageManager
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 下载后台主包，子功能
 */
class GZLFunctionalsPackageCheck : BaseEntranceCheck() {
    /**
     * Created lazily on the first openMiniApp call and then reused by this check object.
     */
    private val gzlMiniAppPackage: GZLMiniAppPackage by lazy { GZLMiniAppPackage() }
    override fun doCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        // With no mini app there is nothing to prepare, so the chain moves on synchronously and
        // the callback is never invoked.
        if (builder.miniApp == null) {
            return CheckAction.TO_NEXT
        }
        GlobalScope.launch {
            TrackUtil.trackEventAbdb(builder.miniApp)
            // Language sync and package preparation run at the same time. The language result is
            // awaited first, so when both fail only the language error is reported.
            val langStatus = async { GZLi18nManager.instance.syncLang(builder) }
            TrackUtil.trackEventB453(builder.miniApp)
            val result = async { GZLResourcePackageManager(builder).preparePackage() }
            // Awaiting an already completed Deferred returns the same result, so the repeated
            // awaits below do not run the sync again.
            if (!langStatus.await().isSuccess) {
                GZLLog.warn("launch step", "${builder.miniApp?.miniAppId} download i18n failed")
                TrackUtil.trackMsg4884(builder.miniApp, langStatus.await().errorMessage)
                callback?.callback(
                    GZLCheckResult(
                        false,
                        langStatus.await().errorCode,
                        langStatus.await().errorMessage
                    )
                )
                return@launch
            }
            GZLLog.info("launch step", "${builder.miniApp?.miniAppId} download i18n success")
            TrackUtil.trackEvent491f(builder.miniApp)
            if (!result.await().isSuccess) {
                GZLLog.warn(
                    "launch step",
                    "${builder.miniApp?.miniAppId} download package failed ${result.await().errorMessage}"
                )
                TrackUtil.trackMsg6842(builder.miniApp, result.await().errorMessage)
                callback?.callback(
                    GZLCheckResult(
                        false,
                        result.await().errorCode,
                        result.await().errorMessage
                    )
                )
                return@launch
            }
            TrackUtil.trackEventC7fd(builder.miniApp)
            TrackUtil.trackTotalTimeEnd(builder.miniApp)
            GZLLog.info("launch step", "${builder.miniApp?.miniAppId} download package success")

            // Offline sources are loaded only when stored offline info exists; otherwise this
            // stage is skipped.
            val offlineInfo = GZLStorageManager.getOfflineStorageManager().getOfflineInfo()
            if (offlineInfo != null) {
                val managerList = ArrayList<AbsGZLOfflineSourceManager>()
                // A page with an empty entryCode uses its own appId. Otherwise the appId comes
                // from entrycodeMapping, and a page whose entryCode has no mapping resolves to
                // null and is skipped.
                builder.miniApp?.config?.functionalPages?.forEach { (_, value) ->
                    val appId = if (value.entryCode.isNullOrEmpty()) {
                        value.appId
                    } else {
                        offlineInfo.entrycodeMapping?.get(value.entryCode)
                    }
                    if (!appId.isNullOrEmpty()) {
                        // Each resolved appId adds two managers, first the function source and
                        // then its i18n, so loading follows that pairing order.
                        managerList.add(
                            GZLOfflineFunction(
                                appId,
                                offlineInfo
                            )
                        )
                        managerList.add(
                            GZLOfflineFunctionI18n(
                                appId,
                                offlineInfo
                            )
                        )
                    }
                }
                // Managers load one after another. The first GZLOfflineException reports its
                // message as a failure and stops the check; other exception types are not caught
                // here.
                for (manager in managerList) {
                    try {
                        manager.loadSource()
                    } catch (e: GZLOfflineException) {
                        callback?.callback(GZLCheckResult(false, e.message))
                        e.printStackTrace()
                        return@launch
                    }
                }
            }

            //请求子服务信息
            withContext(Dispatchers.IO) {
                // withContext suspends until the fetch completes on the IO dispatcher, so the
                // functional i18n sync starts only afterwards.
                builder.miniApp?.let {
                    GZLMiniAppFunctionalPackage.instance.fetchFunctionEntryInfo(it)
                }
            }
            GZLLog.info(
                "launch step",
                "${builder.miniApp?.miniAppId} function entry info request success"
            )
            // Called directly in the coroutine, unlike the fetch and functional preparation, which
            // are moved to the IO dispatcher.
            val langResult = GZLi18nManager.instance.syncFunctional(builder)
            if (!langResult.isSuccess) {
                GZLLog.warn(
                    "launch step",
                    "${builder.miniApp?.miniAppId} function i18n failed ${langResult.errorMessage}"
                )
                callback?.callback(GZLCheckResult(false, langResult.errorCode, langResult.errorMessage))
                return@launch
            }
            GZLLog.info("launch step", "${builder.miniApp?.miniAppId} function i18n success")

            val functionResult =
                withContext(Dispatchers.IO) {
                    GZLMiniAppFunctionalPackage.instance.prepareFunctionals(builder)
                }
            if (!functionResult.isSuccess) {
                // This failure is logged at info level but is still reported to the callback as
                // unsuccessful.
                GZLLog.info(
                    "launch step",
                    "${builder.miniApp?.miniAppId} function package failed ${functionResult.errorMessage}"
                )
                callback?.callback(
                    GZLCheckResult(
                        false,
                        functionResult.errorCode,
                        functionResult.errorMessage
                    )
                )
                return@launch
            }
            GZLLog.info("launch step", "${builder.miniApp?.miniAppId} function package success")
            //开始启动底包

            performCheck(builder, callback)
        }
        // Returned before the coroutine finishes, so callers must wait for the callback instead of
        // treating this as a result.
        return CheckAction.WAITING
    }

    /**
     * The final step, reached only after every download and sync stage has succeeded.
     */
    private fun performCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ) {
        val app = builder.miniApp
        // builder.miniApp is read again here, and a null value is reported as success.
        if (app == null) {
            callback?.callback(GZLCheckResult(true))
            return
        }
        // A pre-download stops here with success, without initializing the JS environment or
        // opening the app.
        if (app.isPreDownload) {//预下载时直接返回成功
            callback?.callback(GZLCheckResult(true))
            return
        }
        StartStepTrack.trackMiniAppPackageSuccess(app)
        // The JS environment is initialized before openMiniApp, and the callback is handed to
        // openMiniApp, which then reports the final result.
        app.jsEnvironment?.initialize(null)
        gzlMiniAppPackage.openMiniApp(app, callback)
        // Checked after the app is opened; a missing language file is only tracked and does not
        // change the result.
        val langFilePath = builder.miniApp?.launchBundle?.getString("langFilePath")
        if (langFilePath != null && !File(langFilePath).exists()) {
            TrackUtil.trackMsg9edb(builder.miniApp, "langError:000-- langFilePath=$langFilePath")
        }
    }
}
