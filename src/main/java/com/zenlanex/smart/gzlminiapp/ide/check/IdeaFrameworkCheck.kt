/*
 * Checks, as one asynchronous step of an entrance-check chain, that the IDE's debug settings fit
 * this app. doCheck asks JsonRPC2 for the basic params and returns WAITING, and the anonymous
 * callback later continues the chain or ends it. On success it marks widget debugging, skips
 * straight on for a custom framework, and compares each kit version the IDE sends against the
 * app's own. It then resolves a framework for the IDE's jssdk version on an IO thread and reports
 * back on the main thread, either through checkNext or with a failed result.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.BasicLibrary
import com.zenlanex.smart.gzlminiapp.core.bean.BasicLibraryListData
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.ide.R
import com.zenlanex.smart.gzlminiapp.ide.VersionNumberComparator
import com.zenlanex.smart.gzlminiapp.ide.atop.GZLIDEAtopRequest
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import java.util.Locale

class IdeaFrameworkCheck : IDEBaseEntranceCheck() {

    /**
     * Holds the callback handed to JsonRPC2 while the request is pending; it is set just before
     * the request and cleared in onSuccess, onFail and notifyChain.
     */
    private var basicParamsCallback: IGZLResultCallback2<Any?>? = null

    /**
     * Returns the localized jssdk-check label for this check and logs each time it is asked.
     */
    override fun getClassName(): String {
        GZLLog.warn(IDEConstants.ideTag, "===getCheckInfo=== check jssdk")
        return GZLMiniAppUtil.getContext().getString(R.string.gzl_ide_check_jssdk)
    }

    /**
     * Returns WAITING at once; the outcome arrives later through callback, either as checkNext or
     * as a failed GZLCheckResult.
     */
    override fun doCheck(
            builder: BaseEntranceCheck.CheckBuilder,
            callback: IGZLResultCallback<GZLCheckResult<*>>?
    ): CheckAction {
        GZLLog.warn(IDEConstants.ideTag, "=== check framework")

        val callbackObj: IGZLResultCallback2<Any?> = object : IGZLResultCallback2<Any?> {
            // Runs on an IO thread because the request and install calls return their results
            // directly, so they block. Every outcome is posted to the main thread before builder
            // or callback is touched.
            private fun checkFrameworkMatch(jssdkVersion: String?, builder: BaseEntranceCheck.CheckBuilder, owner: IdeaFrameworkCheck,
                                            callback: IGZLResultCallback<GZLCheckResult<*>>?) {
                GZLLog.warn(IDEConstants.ideTag, "=== download framework ... ...")

                // 先从网络获取框架版本和基准库版本的对应关系表，然后根据jssdk找到对应的基准库版本，判断本地框架的基准库和这个基准库是否相同，相同就走本地，不同就下载

                val gzlIDEAtopRequest = GZLIDEAtopRequest()
                var gzlMiniAppFramework: MiniAppFrameworkInfo? = null
                var basicLibrary: BasicLibrary? = null

                // Fetches the table of basic libraries for this app's SDK version; the jssdk
                // version from the IDE is then matched against it.
                val gzlAtopPackageWrapper = gzlIDEAtopRequest.getBasicLibraryList(
                        GZLMiniAppVersion.getVersion()
                )
                val basicLibraryListData = gzlAtopPackageWrapper.bizResult as BasicLibraryListData?
                if (basicLibraryListData != null) {
                    val basicLibraryList = basicLibraryListData.basicLibraryList
                    if (basicLibraryList != null) {
                        for (lib in basicLibraryList) {
                            // Takes the first library whose jssdkVersion matches exactly. A null
                            // list or no match leaves basicLibrary null, which reports a match
                            // error below.
                            if (lib.jssdkVersion == jssdkVersion) {
                                basicLibrary = lib
                                break
                            }
                        }
                    }
                }

                // 网络查到的基准库和本地的库比较，一致再对比内容是否一致
                if (basicLibrary != null) {
                    // The stored framework is reused only if its jssdkVersion equals the IDE's and
                    // its files are complete. For example, if the IDE reports "2.1.0" and a
                    // complete "2.1.0" framework is stored, nothing is downloaded.
                    gzlMiniAppFramework = GZLStorageManager.getFrameworkInfo()
                    if (gzlMiniAppFramework != null && jssdkVersion == gzlMiniAppFramework.jssdkVersion) {
                        // 当版本一致时判断是否需要下载框架
                        val isComplete = GZLFrameworkManager.isFrameworkComplete(gzlMiniAppFramework)
                        if (isComplete) {
                            // builder and callback are updated on the main thread, and the return
                            // below skips the download path.
                            ThreadPoolManager.runOnMainThread {
                                builder.miniApp?.frameworkInfo = gzlMiniAppFramework
                                builder.miniWidget?.frameworkInfo = gzlMiniAppFramework
                                owner.checkNext(builder, callback)
                            }
                            return
                        }
                    }
                    // Reached when no framework is stored, its version differs, or it is
                    // incomplete. The framework for the IDE's jssdk version is then requested and
                    // installed on this IO thread.
                    val packageWrapper = gzlIDEAtopRequest.getFrameworkInfo(jssdkVersion)
                    val downResult = GZLFrameworkManager.installFramework(
                            packageWrapper.bizResult as MiniAppFrameworkInfo?
                    )
                    ThreadPoolManager.runOnMainThread {
                        // Only the code 90909090 counts as a successful install. Any other code
                        // fails the check, carrying that code as text and the download-failure
                        // message.
                        if (downResult == 90909090) {
                            builder.miniApp?.frameworkInfo = packageWrapper.bizResult as MiniAppFrameworkInfo?
                            builder.miniWidget?.frameworkInfo = packageWrapper.bizResult as MiniAppFrameworkInfo?
                            owner.checkNext(builder, callback)
                        } else {
                            val errorMsg = GZLMiniAppUtil.getContext().resources.getString(R.string.gzl_ide_jssdk_down_fail)
                            GZLLog.logError(IDEConstants.ideTag, errorMsg)
                            callback?.callback(GZLCheckResult<Any>(false, downResult.toString(), errorMsg))
                        }
                    }
                    return
                }

                // 找不到对应的基准库
                ThreadPoolManager.runOnMainThread {
                    val context = builder.miniApp?.miniAppContext
                    val errorMsg = String.format(
                            GZLMiniAppUtil.getContext().resources.getString(R.string.gzl_ide_jssdk_match_error),
                            jssdkVersion
                    )
                    GZLLog.logError(IDEConstants.ideTag, errorMsg)
                    callback?.callback(GZLCheckResult<Any>(false, errorMsg, errorMsg))
                }
            }

            // Clears the pending callback and fails the check with code "10001" and the reason's
            // string form.
            override fun onFail(reason: Any?) {
                basicParamsCallback = null
                val errorCode = "10001"
                val errorMsg = reason.toString()
                GZLLog.logError(IDEConstants.ideTag, errorMsg)
                callback!!.callback(GZLCheckResult<Any>(false, errorCode, errorMsg))
            }

            // Clears the pending callback first. res must be a SocketResponse whose result is JSON
            // text; anything else fails the check with an empty code.
            override fun onSuccess(res: Any?) {
                basicParamsCallback = null
                if (res !is SocketResponse) {
                    GZLLog.logError(IDEConstants.ideTag, "sendGetBasicParams response is not  SocketResponse")
                    callback!!.callback(GZLCheckResult<Any>(false, "", "sendGetBasicParams response is not  SocketResponse"))
                    return
                }
                val resultObj = JSON.parseObject(res.getResult().toString())
                // An ideMiniType of "widget" switches the builder into widget debugging before any
                // other step, including the custom-framework shortcut.
                if ("widget" == resultObj.getString("ideMiniType")) {
                    builder.setWidgetDebug(true)
                }
                // Comparing with true treats a missing or false customFramework the same way. A
                // custom framework skips both the kit and the framework checks.
                if (resultObj.getBoolean("customFramework") == true) {
                    // 自定义框架
                    checkNext(builder, callback)
                    return
                }
                val jssdkVer = resultObj.getString("jssdkVersion")
                val ideKitVer = GZLMiniAppVersion.getVersionMap()
                // App kit names are normalized by removing hyphens and lowercasing, so "Base-Kit"
                // becomes the key "basekit" and matches the IDE's names normalized the same way.
                val appKitVer: MutableMap<String?, String?> = HashMap()
                for ((kitName, value) in ideKitVer) {
                    val key = kitName.replace("-", "").lowercase(Locale.ROOT)
                    appKitVer[key] = value
                }
                val kits = resultObj.getJSONObject("kits")
                // The brand kit entries, under both naming forms, are removed from the IDE's list
                // so they are never compared.
                kits.remove(T_Y_Replace.brandAbbr + "Kit")
                kits.remove(T_Y_Replace.brandName + "-kit")
                val entries: Set<Map.Entry<String?, Any?>> = kits.entries
                // Each remaining IDE kit is looked up by its normalized key. If the app's version
                // compares lower (-1) than the IDE's, the check fails on that first kit. A kit the
                // app lacks yields a null opidVer, which is passed to the comparator as is.
                for ((kitName, value) in entries) {
                    val key = kitName?.replace("-", "")?.lowercase(Locale.ROOT)
                    val opidVer = appKitVer[key]
                    try {
                        val ideVersion = value?.toString()
                        if (VersionNumberComparator.compareVersionWithSuffix(opidVer, ideVersion) == -1) {
                            val errorMsg = String.format(
                                    GZLMiniAppUtil.getContext().resources.getString(R.string.gzl_ide_kit_match_error),
                                    kitName, value
                            )
                            GZLLog.logError(IDEConstants.ideTag, errorMsg)
                            callback?.callback(GZLCheckResult<Any>(false, null, errorMsg))
                            return
                        }
                    } catch (e: Exception) {
                        val errorMsg = String.format(
                                GZLMiniAppUtil.getContext().resources.getString(R.string.gzl_ide_kit_match_error),
                                kitName, value
                        )
                        GZLLog.logError(IDEConstants.ideTag, errorMsg)
                        callback?.callback(GZLCheckResult<Any>(false, null, errorMsg))
                        return
                    }
                }
                // All kits passed, so resolving the framework, which involves network and install
                // work, moves to an IO thread.
                ThreadPoolManager.executeIo {
                    checkFrameworkMatch(jssdkVer, builder, this@IdeaFrameworkCheck, callback)
                }
            }
        }
        // Stored before the request so the callback stays referenced by this check while the reply
        // is pending.
        basicParamsCallback = callbackObj
        JsonRPC2.getBasicParams(callbackObj)
        return CheckAction.WAITING
    }

    /**
     * Drops the pending callback before handing control back to the chain through the base class.
     */
    override fun notifyChain() {
        GZLLog.debug(IDEConstants.ideTag, "IdeaFrameworkCheck.destroy")
        basicParamsCallback = null
        super.notifyChain()
    }
}
