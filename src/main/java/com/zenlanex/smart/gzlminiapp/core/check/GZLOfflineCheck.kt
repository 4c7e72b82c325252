/*
 * Runs as an entrance check that, on an IO coroutine, makes sure offline resources exist and
 * preloads the ones the requested mini app needs before handing control to the next check. If the
 * offline flag is unset, the bundled "miniapp_offline" asset is written to a temp file in the
 * offline sandbox and passed to GZLWrapper.checkToolPermission; on success the file is deleted and
 * the flag set. Offline info comes from storage or from offline_info.json. Its entry code mapping
 * can retarget the mini app and seed code configs. Source loaders then run in order: a loader
 * failure reports false through the callback, otherwise checkNext runs on the main thread.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.offline.AbsGZLOfflineSourceManager
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineContainerI18n
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineException
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineFunction
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineFunctionI18n
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineI18n
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineI18nPanel
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineJSSDKSource
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineMiniProgram
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineWidget
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GZLOfflineCheck : BaseEntranceCheck() {

    /**
     * Returns WAITING at once; the outcome arrives later, either as a checkNext call on Main or as
     * a failed GZLCheckResult sent to the callback.
     */
    override fun doCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any?>>?
    ): CheckAction {
        // A fresh scope is created on every call, and nothing in this class cancels it.
        CoroutineScope(Dispatchers.IO).launch {
            // The bundled archive is installed only while the offline flag is unset; once it is
            // set, later calls skip straight to reading offline info.
            if (!GZLStorageManager.getOfflineStorageManager().isOfflineEnabled()) {
                val assets = GZLWrapper.getApplication().assets
                // A missing asset becomes null here instead of throwing, which leads to the "no
                // offline tar file" branch.
                val tarStream = runCatching {
                    assets.open("miniapp_offline")
                }.getOrNull()
                if (tarStream != null) {
                    try {
                        // The whole asset is read into memory with readBytes and written in one
                        // step to miniapp_offline_temp under the sandbox root.
                        val file = File(
                            GZLSandboxMiniApp.getInstance().offlineSandboxManager.rootPath,
                            "miniapp_offline_temp"
                        ).also { file ->
                            FileOutputStream(file).use { output ->
                                output.write(tarStream.readBytes())
                            }
                        }
                        // 处理成功后删除临时文件，并标记离线包已就绪
                        if (GZLWrapper.checkToolPermission(file.path, GZLSandboxMiniApp.getInstance().offlineSandboxManager.rootPath)) {
                            // The flag is set only when checkToolPermission returns true. On
                            // false, the temp file stays, the flag stays unset, and the flow still
                            // goes on to read offline info, so the next call tries the install
                            // again.
                            file.delete()
                            GZLStorageManager.getOfflineStorageManager().setOfflineEnabled(true)
                        }
                    } catch (e: Exception) {
                        // A write failure does not fail the check: the chain continues without
                        // offline resources.
                        GZLLog.warn(TAG, "offline can not write: ${e.message}")
                        withContext(Dispatchers.Main) {
                            checkNext(builder, callback)
                        }
                        return@launch
                    } finally {
                        // The finally block closes the asset stream on every path, including the
                        // early return from the catch.
                        runCatching { tarStream.close() }
                    }
                } else {
                    GZLLog.info(TAG, "no offline tar file")
                    withContext(Dispatchers.Main) {
                        checkNext(builder, callback)
                    }
                    return@launch
                }
            }

            // A stored bean is used right away. The async branch reloads the JSON file only to
            // refresh storage for later calls, and its result is ignored. As a child of this
            // launch, it keeps the launch job from completing until it finishes.
            var offlineInfoBean = GZLStorageManager.getOfflineStorageManager().getOfflineInfo()
            if (offlineInfoBean == null) {
                offlineInfoBean = loadOfflineInfo()
            } else {
                async {
                    loadOfflineInfo()
                }
            }

            // With no info, or no mini programs in it, there is nothing offline to preload, so the
            // check passes through.
            if (offlineInfoBean == null || offlineInfoBean.miniprograms.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    checkNext(builder, callback)
                }
                return@launch
            }

            // 获取offlineInfo entrycode映射，来替换之前的数据
            builder.miniApp?.uniqueCode?.let { code ->
                if (code.isNotEmpty()) {
                    offlineInfoBean?.entrycodeMapping?.let {
                        // For example, if uniqueCode "abc" maps to "id1" in entrycodeMapping,
                        // miniApp.miniAppId becomes "id1". An unmapped code leaves the id
                        // unchanged.
                        val originAppId = it[code]
                        if (originAppId != null) {
                            builder.miniApp?.miniAppId = originAppId
                        }
                    }
                }
            }

            // Offline preloading is skipped when the offline package has no entry for the
            // requested mini app id.
            if (offlineInfoBean.miniprograms?.containsKey(builder.miniAppId) != true) {
                withContext(Dispatchers.Main) {
                    checkNext(builder, callback)
                }
                return@launch
            }

            offlineInfoBean?.entrycodeMapping?.let { map ->
                for ((key, value) in map) {
                    // 仅补充尚未存在的入口码配置
                    if (GZLCodeConfig.getCodeConfigMap()?.get(key) == null) {
                        // Existing code configs take precedence: only missing entry codes are
                        // added. Their page path comes from the mapped mini program and may be
                        // null.
                        GZLCodeConfig.putCodeConfig(
                            key,
                            CodeConfigInfo().also { configInfo ->
                                configInfo.miniprogramId = value
                                configInfo.entranceCode = key
                                configInfo.miniprogramPath = offlineInfoBean.miniprograms?.get(value)?.miniprogram?.pagePath
                            }
                        )
                    }
                }
            }
            // The JSSDK and container i18n loaders head the list. The remaining loaders depend on
            // whether the builder is in widget or mini program mode.
            val loaderList = mutableListOf<AbsGZLOfflineSourceManager>(GZLOfflineJSSDKSource(offlineInfoBean), GZLOfflineContainerI18n(offlineInfoBean))
            if (isWidgetMode(builder)) {
                loaderList.add(GZLOfflineWidget(builder.miniAppId, offlineInfoBean))
            } else {
                loaderList.add(GZLOfflineMiniProgram(builder.miniAppId, offlineInfoBean))
                if (isI18nPanelMode(builder)) {
                    loaderList.add(GZLOfflineI18nPanel(builder.miniAppId, offlineInfoBean, builder.productId, builder.timestamp))
                } else {
                    loaderList.add(GZLOfflineI18n(builder.miniAppId, offlineInfoBean))
                }
                // For each functional page, the id is its appId when entryCode is empty; otherwise
                // the id is resolved through entrycodeMapping. Pages whose id stays null or empty
                // get no loaders.
                offlineInfoBean?.miniprograms?.get(builder.miniAppId)?.miniprogram?.functionalPages?.forEach { item ->
                    var appId = if (item.value.entryCode.isNullOrEmpty()) {
                        item.value.appId
                    } else {
                        offlineInfoBean?.entrycodeMapping?.get(item.value.entryCode)
                    }
                    if (!appId.isNullOrEmpty()) {
                        loaderList.add(GZLOfflineFunction(appId, offlineInfoBean))
                        // 功能页国际化资源预加载
                        loaderList.add(GZLOfflineFunctionI18n(appId, offlineInfoBean))
                    }
                }
            }
            // Loaders run one after another in list order on the IO thread. The first
            // GZLOfflineException reports failure from this thread, skips the remaining loaders
            // and never calls checkNext. Other exception types are not caught here.
            for (loader in loaderList) {
                try {
                    loader.loadSource()
                } catch (e: GZLOfflineException) {
                    callback?.callback(GZLCheckResult(false, e.message))
                    GZLLog.warn(TAG, e.message)
                    return@launch
                }
            }

            withContext(Dispatchers.Main) {
                checkNext(builder, callback)
            }
        }
        return CheckAction.WAITING
    }


    /**
     * Decides between the panel-specific i18n loader and the plain one, based on appId, groupId
     * and the mini app's devType.
     */
    private fun isI18nPanelMode(builder: CheckBuilder): Boolean {
        return GZLPanelUtils.isDevTypeThreeWithId(
            builder.appId,
            builder.groupId,
            builder.miniApp?.devType
        )
    }

    /**
     * A builder with no miniApp object is treated as a widget request.
     */
    private fun isWidgetMode(builder: CheckBuilder): Boolean {
        return builder.miniApp == null
    }

    /**
     * Streams offline_info.json from the offline directory with fastjson and saves any non-null
     * result to offline storage. IO and JSON errors are logged and give null, which callers treat
     * as having no offline content.
     */
    private fun loadOfflineInfo(): GZLOfflineInfoBean? {
        try {
            val dirPath =
                GZLSandboxMiniApp.getInstance().offlineSandboxManager.offlineDirPath
            val jsonFile = File(dirPath, "offline_info.json")
            val reader = JSONReader(InputStreamReader(FileInputStream(jsonFile), Charsets.UTF_8))
            val offlineInfoBean = reader.use { it.readObject(GZLOfflineInfoBean::class.java) }
            if (offlineInfoBean != null) {
                GZLStorageManager.getOfflineStorageManager().saveOfflineInfo(offlineInfoBean)
            }
            return offlineInfoBean
        } catch (e: IOException) {
            GZLLog.warn(TAG, "io error : ${e.message}")
        } catch (e: JSONException) {
            GZLLog.error(TAG, "error json")
        }
        return null
    }

    companion object {
        /**
         * Log tag shared by every message from this check.
         */
        private const val TAG = "GZLOfflineManager"
    }
}
