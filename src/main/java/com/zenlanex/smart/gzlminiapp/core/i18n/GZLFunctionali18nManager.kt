/*
 * Loads translation data for each functional app attached to a mini app and injects it into the
 * mini app's JavaScript environment. downloadSync walks the miniFunctionApps map and applies a
 * usable local copy at once; otherwise it starts a download on the IO dispatcher and applies the
 * data when the download succeeds. Applying data stores the text on the functional app and then
 * assigns it under window.gzlConstant.initialProperties. For each processed app, a result keyed by
 * the map key is sent on the functional event bus.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import androidx.annotation.WorkerThread
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.FunctionResultBean
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.track.FunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.hasFunctionalApp
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class GZLFunctionali18nManager(
    override val checkBuilder: BaseEntranceCheck.CheckBuilder,
) : IGZLi18nManager {

    /**
     * Resolved once, on first use, so every functional app in one downloadSync call is checked and
     * downloaded for the same language.
     */
    private val langType by lazy {
        GZLWrapper.getLang(GZLMiniAppUtil.getContext())
    }

    /**
     * Always reports disabled; syncFunctional calls downloadSync without checking this flag.
     */
    override fun isEnabled(): Boolean {
        return false
    }

    @WorkerThread
    override suspend fun downloadSync(): GZLCheckResult<String> {
        // Starts as success, so a mini app with no functional apps, or whose downloads are never
        // awaited, reports success.
        var checkResult = GZLCheckResult<String>(true)
        if (checkBuilder.miniApp?.miniFunctionApps.isNullOrEmpty()) {
            return checkResult
        }
        checkBuilder.miniApp?.miniFunctionApps?.forEach { functionalItem ->
            val funcAppId = functionalItem.value.appId
            // An entry with an empty appId is skipped, and no result is posted for it.
            if (funcAppId.isEmpty()) {
                return@forEach
            }
            val i18nVersion = GZLMiniAppI18n.getLangVersion(
                ResourceDownloadType.FUNCTIONAL,
                funcAppId,
                langType
            )
            val localLang = GZLMiniAppI18n.needUpdateFunctionalI18n(
                funcAppId,
                i18nVersion,
                langType
            )
            // A null or empty local copy means the data must be fetched; a non-empty copy is
            // applied directly.
            if (localLang.isNullOrEmpty()) {
                // The download runs in its own IO scope, so it proceeds and posts its result even
                // when it is not awaited below.
                val defer = CoroutineScope(Dispatchers.IO).async {
                    val syncRet = GZLMiniAppI18n.checkAndUpdateI18n(
                        ResourceDownloadType.FUNCTIONAL,
                        funcAppId,
                        i18nVersion,
                        langType,
                        null
                    )
                    if (syncRet.isSuccess) {
                        // A successful sync with no data injects an empty object, which keeps the
                        // generated script valid.
                        updateLangData(functionalItem.key, syncRet.data ?: "{}")
                    } else {
                        FunctionTrackUtils.trackErrorWithMessage(functionalItem.value.appId, syncRet.errorMessage)
                    }
                    postResult(GZLCheckResult(syncRet.isSuccess, functionalItem.key))
                    syncRet
                }
                // 仅在存在功能页时等待下载结果
                if (checkBuilder.miniApp?.hasFunctionalApp() == true) {
                    // Each awaited result replaces the previous one, so the returned value
                    // reflects the last awaited download.
                    checkResult = defer.await()
                }
            } else {
                // On this path the result is posted before the data is applied, which is the
                // reverse of the download path.
                postResult(GZLCheckResult(true, functionalItem.key))
                updateLangData(functionalItem.key, localLang)
            }
        }
        return checkResult
    }

    private fun updateLangData(appId: String, langData: String) {
        // appId here is the map key, not the functional app's own appId; an unknown key does
        // nothing.
        checkBuilder.miniApp?.miniFunctionApps?.get(appId)?.let { functionApp ->
            FunctionTrackUtils.trackError(functionApp.appId)
            functionApp.langData = langData

            injectI18n(checkBuilder.miniApp!!, functionApp.appId, langData)
        }
    }

    private fun injectI18n(app: MiniApp, functionAppId: String, i18nData: String) {
        FunctionTrackUtils.trackJsInjectEnd(functionAppId)
        // i18nData goes into the script unquoted, so it must be a JavaScript literal such as a
        // JSON object. functionAppId is used with dot access, so it must be a valid identifier.
        // The guards create missing objects without replacing entries that other functional apps
        // already set.
        app.jsEnvironment.evaluateScript(
            """
                if(typeof window == 'undefined'){
                    window = globalThis;
                }
                if(window.gzlConstant == undefined) {
                    window.gzlConstant = {};
                }
                if(window.gzlConstant.initialProperties == undefined){
                    window.gzlConstant.initialProperties = {};
                }
                window.gzlConstant.initialProperties.${functionAppId} = {};
                window.gzlConstant.initialProperties.${functionAppId}.i18n = 
                    $i18nData    
                ;
                
            """,
            "i18n.js",
            object : IGZLResultCallback2<String> {
                override fun onFail(errorMessage: String?) {
                    CheckExtraUtils.log("function $functionAppId inject i18n failed")
                    GZLLog.warn(
                        "GZLFunctionali18nManager",
                        "function $functionAppId inject i18n failed for $errorMessage"
                    )
                }

                override fun onSuccess(result: String?) {
                    CheckExtraUtils.log("function $functionAppId inject i18n success $i18nData")
                }
            }
        )
        FunctionTrackUtils.trackJsInjectCost(functionAppId)
    }

    private fun postResult(result: GZLCheckResult<FunctionResultBean>) {
        ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java).getFunctionResultEvent2().send(result)
    }
}
