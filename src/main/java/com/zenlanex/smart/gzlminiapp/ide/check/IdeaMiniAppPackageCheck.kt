/*
 * Runs the IDE-debug step of a mini-app entrance check chain, which fetches a package description
 * over JSON-RPC and either hands off to a device or group panel or downloads the package. When the
 * builder reports a restart, doCheck fills preview info at once and moves on; otherwise it returns
 * WAITING and resumes from the RPC callback. On success, the response's url and route are stored
 * in fields, and deviceId or groupId query parameters in route are checked against local data and
 * copied into the builder and launch bundle. downloadPackage then parses the route, registers the
 * app, downloads on an IO thread and resumes the chain on the main thread. The builder, callback,
 * downloadUrl and route fields carry state between these steps, and notifyChain clears builder and
 * callback2.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.R
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class IdeaMiniAppPackageCheck : IDEBaseEntranceCheck() {

    /**
     * Kept so the async callbacks, downloadPackage and buildMiniAppInfo can reach it after doCheck
     * returns; null once notifyChain has run.
     */
    private var builder: BaseEntranceCheck.CheckBuilder? = null
    private var callback: IGZLResultCallback<GZLCheckResult<Any>>? = null
    /**
     * Held only while the RPC is in flight; onSuccess, onFail and notifyChain each set it back to
     * null.
     */
    private var callback2: IGZLResultCallback2<Any?>? = null
    /**
     * Taken from the RPC response; buildMiniAppInfo reads it, so on the restart path it still
     * holds the url of an earlier success on this instance, or null if there was none.
     */
    private var downloadUrl: String? = null
    /**
     * Scheme string from the response; it is read for deviceId and groupId, then parsed into the
     * launch bundle by downloadPackage.
     */
    private var route: String? = null


    override fun getClassName(): String {
        GZLLog.info(IDEConstants.ideTag, "===getCheckInfo=== check miniapp Package")
        return GZLMiniAppUtil.getContext().getString(R.string.gzl_ide_check_package)
    }

    override fun doCheck(
        builder: BaseEntranceCheck.CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        this.builder = builder
        this.callback = callback
        val miniApp = builder.miniApp
        val miniAppId = miniApp?.miniAppId
        val bundle = miniApp?.launchBundle
        GZLLog.info(IDEConstants.ideTag, "=== check miniapp Package")
        // Restart path: there is no RPC, and the app is registered again under its current id and
        // extraId before the chain continues synchronously.
        if (isRestartMiniApp(builder)) {
            val miniAppInfo = buildMiniAppInfo()
            builder.previewMiniAppInfo = miniAppInfo
            GZLMiniAppManager.getInstance()
                .addMiniApp(builder.miniApp?.miniAppId, builder.miniApp?.extraId, builder.miniApp)
            return CheckAction.TO_NEXT
        }

        // Returns WAITING below; this callback later ends the check by panel hand-off, download,
        // or a failed GZLCheckResult.
        callback2 = object : IGZLResultCallback2<Any?> {
            override fun onSuccess(result: Any?) {
                callback2 = null
                if (result !is SocketResponse) {
                    return
                }
                // The response payload is stringified and parsed as a JSON object holding at least
                // url and route.
                val jsonObjResult: JSONObject = JSON.parseObject("${result.result}")
                downloadUrl = jsonObjResult.getString("url")
                route = jsonObjResult.getString("route")
                var hasDevice = false
                var hasGroup = false
                //将route跳转到panel页面去
                val deviceId = Uri.parse(route).getQueryParameter("deviceId")
                if (!TextUtils.isEmpty(deviceId)) {
                    //判断本地数据是否有该设备
                    hasDevice = GZLWrapper.hasDeviceBean(deviceId)
                    if (!hasDevice) {
                        val errorMsg = GZLMiniAppUtil.getContext().resources.getString(R.string.gzl_ide_deviceId_not_exist)
                        GZLLog.error(IDEConstants.ideTag, errorMsg)
                        callback?.callback(GZLCheckResult(false, null, errorMsg))
                        return
                    }
                    // The device id becomes extraId, and productId and timestamp are looked up for
                    // that device with no group.
                    builder.miniApp?.extraId = deviceId
                    builder.productId =
                        GZLWrapper.getPanelProductId(deviceId, null);
                    builder.timestamp = GZLWrapper.getPanelI18nTime(deviceId, null);
                    bundle?.putInt("devType", 3)
                    builder.miniApp?.devType = 3
                    bundle?.putString("extraId", deviceId)
                    bundle?.putString("productId", builder.productId);
                    bundle?.putLong("timestamp", builder.timestamp);
                }

                // Runs after the device block, so both ids can be present in one route.
                val groupId = Uri.parse(route).getQueryParameter("groupId")
                if (!TextUtils.isEmpty(groupId)) {
                    hasGroup = GZLWrapper.hasGroupBean(groupId?.toLongOrNull())
                    if (!hasGroup) {
                        val errorMsg = GZLMiniAppUtil.getContext().resources.getString(R.string.gzl_ide_groupId_not_exist)
                        callback!!.callback(GZLCheckResult(false, errorMsg))
                        return
                    }
                    // Only fills extraId when the device block did not, so a device id wins over a
                    // group id.
                    if (builder.miniApp?.extraId.isNullOrEmpty()) {
                        builder.miniApp?.extraId = groupId
                        bundle?.putString("extraId", groupId);
                    }
                    builder.miniApp?.groupId = groupId?.toLongOrNull()
                    bundle?.putInt("devType", 3)
                    builder.miniApp?.devType = 3
                    // Lookups get both the device id, which may be null, and the numeric group id.
                    bundle?.putString(
                        "productId",
                        GZLWrapper.getPanelProductId(deviceId, groupId?.toLongOrNull())
                    );
                    bundle?.putLong(
                        "timestamp",
                        GZLWrapper.getPanelI18nTime(deviceId, groupId?.toLongOrNull())
                    );
                }


                // The group panel takes priority when both checks passed; either hand-off returns
                // without calling downloadPackage or the chain callback.
                if (bundle != null && hasGroup && !bundle.containsKey("routeName")) {
                    bundle.putString("routeName", "addIDEMiniApp");
                    GZLEntranceCheckInstant.stepInfo?.onStep("go Panel")
                    GZLWrapper.panelInitWithMiniApp(
                        builder.miniApp!!.activity,
                        groupId?.toLongOrNull(),
                        bundle, miniAppId
                    );
                    return
                }
                else if (hasDevice && !bundle?.containsKey("routeName")!!) {
                    bundle?.putString("routeName", "addIDEMiniApp");
                    GZLEntranceCheckInstant.stepInfo?.onStep("go Panel")
                    GZLWrapper.panelInitByDevice(
                        builder.miniApp!!.activity,
                        deviceId, bundle, miniAppId
                    );
                    return
                }

                // Reached when neither id was in the route or routeName was already set.
                downloadPackage()
            }

            // The failure's toString is both logged and returned as the error message.
            override fun onFail(result: Any?) {
                callback2 = null
                val errorMsg = result?.toString()
                GZLLog.error(IDEConstants.ideTag, errorMsg)
                callback!!.callback(
                    GZLCheckResult(
                        false,
                        errorMsg
                    )
                )
            }

        }

        JsonRPC2.getMiniAppPackage(callback2)

        return CheckAction.WAITING
    }

    /**
     * Uses versionType 100 and the stored downloadUrl; in widget debug a widgetInfo is attached
     * too, whose randomNumber is the current time in milliseconds, so each call gives a different
     * value.
     */
    private fun buildMiniAppInfo(): MiniAppInfo {
        val miniAppInfo = MiniAppInfo()
        miniAppInfo.miniProgramId = builder?.miniApp?.miniAppId
        miniAppInfo.versionCode = "1.0.0"
        if (builder?.isWidgetDebug() == true) {
            miniAppInfo.miniProgramName = "widget_debug"
            val widgetInfo = MiniWidgetInfo()
            widgetInfo.randomNumber = System.currentTimeMillis().toString()
            widgetInfo.codeDownloadUrl = downloadUrl
            miniAppInfo.widgetInfoVO = widgetInfo
        }
        else {
            miniAppInfo.miniProgramName = "online_test_app"
        }
        miniAppInfo.codeDownloadUrl = downloadUrl
        miniAppInfo.versionType = 100
        return miniAppInfo
    }

    /**
     * Drops the builder and pending RPC callback before the base class moves the chain on, so
     * later async results see a null builder.
     */
    override fun notifyChain() {
        GZLLog.debug(IDEConstants.ideTag, "IdeaMiniAppPackageCheck.destroy");
        callback2 = null
        builder = null
        super.notifyChain()
    }

    /**
     * Must run after route is set by the RPC success handler.
     */
    fun downloadPackage() {
        val routeStr = route
        // parseSchemeUrl fills the launch bundle from route, and the miniAppId read from the
        // bundle then replaces the one on the builder.
        GZLMiniAppUtil.parseSchemeUrl(routeStr, builder?.miniApp?.launchBundle);
        val miniAppId = builder?.miniApp?.launchBundle?.getString("miniAppId")
        builder?.miniApp?.miniAppId = miniAppId
        // A missing id is passed as an empty string.
        GZLDebugUtil.setChecked(miniAppId?:"", true)
        GZLMiniAppManager.getInstance()
            .addMiniApp(builder?.miniApp?.miniAppId, builder?.miniApp?.extraId, builder?.miniApp)

        val gzlMiniAppPackage = GZLMiniAppPackage()
        val miniAppInfo = buildMiniAppInfo()

        // Receives the same info object that becomes previewMiniAppInfo.
        IDEMessageService.instance.setAppInfo(miniAppInfo)

        // Widget debug continues the chain synchronously without downloading anything.
        if (builder?.isWidgetDebug() == true) {
            // 跳过下载离线包,只做调试用
            builder?.previewMiniAppInfo = miniAppInfo

            checkNext(builder, callback)
            return
        }
        // The blocking download runs off the main thread.
        ThreadPoolManager.executeIo {
            downloadMiniAppPackage(gzlMiniAppPackage, this@IdeaMiniAppPackageCheck, miniAppInfo)
        }
    }

    /**
     * Runs on an IO thread; the result code from downloadAppPackage is passed back to the main
     * thread.
     */
    private fun downloadMiniAppPackage(
        gzlMiniAppPackage: GZLMiniAppPackage,
        checkTemp: IdeaMiniAppPackageCheck,
        miniAppInfo: MiniAppInfo
    ) {
        GZLLog.info(IDEConstants.ideTag, "=== download miniapp package ... ...")
        val code = gzlMiniAppPackage.downloadAppPackage(checkTemp.builder?.miniApp,
            miniAppInfo, true)
        ThreadPoolManager.runOnMainThread {
            onPackageDownloaded(code, checkTemp, miniAppInfo)
        }
    }

    /**
     * Runs on the main thread and either stores the preview info and advances the chain, or
     * reports failure.
     */
    private fun onPackageDownloaded(
        code: Int,
        checkTemp: IdeaMiniAppPackageCheck,
        miniAppInfo: MiniAppInfo
    ) {
        // 90909090 is the success code of downloadAppPackage
        if (code == 90909090) {
            checkTemp.builder?.previewMiniAppInfo = miniAppInfo
            checkTemp.checkNext(checkTemp.builder, checkTemp.callback)
        }
        else {
            // The failed result carries the code as a string alongside this message.
            val errorMsg = "download mpackage failed code=$code"
            GZLLog.error(IDEConstants.ideTag, errorMsg)
            checkTemp.callback?.callback(GZLCheckResult(false, code.toString(), errorMsg))
        }
    }
}
