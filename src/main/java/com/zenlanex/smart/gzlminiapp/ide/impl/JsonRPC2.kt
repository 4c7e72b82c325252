/*
 * Bridges the app and a remote IDE debugger in both directions. Incoming IDE requests are routed
 * by method name to the handler held in ClientMethodType, and outgoing messages are SocketRequest
 * or SocketResponse objects named after IDEMethodType entries. Most of them go through
 * IDEMessageService, which receives the optional callback along with the request. Console, DOM and
 * network notices are instead serialized to JSON here and sent straight through MqttClientService
 * with no callback. Every code injection funnels into evaluate, which tags the snippet to run
 * before or after the framework is injected.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.Error
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientCallDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientCallRNApiDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientCloseConnectDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientDomChangeDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientGetDeviceInfoDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientHotReloadDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientInvokeDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientOnServiceJSLoadedDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientSubscribeRNEventDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientUnsubscribeRNEventDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.IDeal
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService

@SuppressLint("all")
object JsonRPC2 {


    @Throws(PackageManager.NameNotFoundException::class)
    fun dispatch(
        app: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?
    ) {
        // findLast takes the last entry whose method equals the request's method, so if two
        // entries ever shared a name the later one would win; an unknown method leaves deal null
        // and the request is dropped without any reply.
        val deal =
            ClientMethodType.values().findLast { it.method == socketRequest.method }
                ?.deal
        deal?.deal(app, socketRequest, environment)
    }


    /**
     * 在框架注入之前注入常量信息
     *
     * @param code
     */
    @JvmStatic
    fun injectConstants(code: String?, callback: IGZLResultCallback2<Any?>?) {
        injectBeforeFramework(code, callback, "inject constant info")
    }


    @JvmStatic
    fun sendError(error: Error?, version: String?, id: String?) {
        // Replies to the IDE request identified by id with an error in place of result data.
        val resp = SocketResponse(version, error, id)
        IDEMessageService.instance.sendResponse(resp)

    }

    /**
     * 发送简单消息给ide
     * @param msg
     */
    @JvmStatic
    fun sendMessage(msg: String?) {
        // The text goes in the third argument, the slot other responses here use for the request
        // id, with the first two left null.
        val resp = SocketResponse(null, null, msg)
        IDEMessageService.instance.sendResponse(resp)

    }

    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun sendDeviceInfo(id: String?) {
        // Reads this app's own package info to report its label and version name; getPackageInfo
        // throws NameNotFoundException if the package is not found, and that exception propagates
        // to the caller.
        val pm: PackageManager = GZLMiniAppUtil.getApplication().packageManager
        val info = pm.getPackageInfo(
            GZLMiniAppUtil.getApplication().packageName, 0
        )
        val ret: MutableMap<String?, Any> = JSONObject()
        ret["deviceName"] = Build.DEVICE
        ret["deviceModel"] = Build.MODEL
        // For example, release "13" on API level 33 gives "13 / 33".
        ret["systemVersion"] = Build.VERSION.RELEASE + " / " +
                Build.VERSION.SDK_INT
        ret["appName"] = info.applicationInfo.loadLabel(pm)
        ret["appVersion"] = info.versionName
        ret["containerVersion"] = GZLMiniAppVersion.getVersion()

        // The device map is sent as response data under the IDE's request id, so the IDE can match
        // it to its query.
        val resp = SocketResponse(ret, null, id)
        IDEMessageService.instance.sendResponse(resp)
    }

    @JvmStatic
    fun sendCloseConnect(type: Int, callback: IGZLResultCallback2<Any?>?) {
        // The close code is the only param, under "type"; the callback is passed to
        // IDEMessageService together with the request.
        val obj = JSONObject()
        obj["type"] = type

        val req = SocketRequest(
            IDEMethodType.IDE_CloseConnect.method,
            obj,
            IDEMethodType.IDE_CloseConnect.desc)

        IDEMessageService.instance.sendRequest(req, callback)

    }

    @JvmStatic
    fun sendResponse(id: String?, data: Any?) {

        val resp = SocketResponse(data, null, id)
        IDEMessageService.instance.sendResponse(resp)

    }

    @JvmStatic
    fun injectAppServiceJs(callback: IGZLResultCallback2<Any?>?) {
        sendInjectAppServiceJs(callback)
    }

    /**
     * 打印出日志到ide
     * @param logMessage
     */
    @JvmStatic
    fun sendConsoleLog(logMessage: String?) {
        // Unlike the requests that go through IDEMessageService, this one is serialized here and
        // published directly over MQTT, so there is no callback and no reply handling.
        val logParams = JSONObject()
        logParams["console"] = logMessage
        val request = SocketRequest(
            IDEMethodType.IDE_Console.method, logParams,
            "给IDE发console打印消息")

        val requestStr = JSON.toJSONString(request)
        GZLLog.verbose(
            IDEConstants.ideTag + " Console ",
            "----- " + logMessage)
        MqttClientService.getInstance()
            .sendMessage(requestStr)
    }

    @JvmStatic
    fun injectDebugInfo(con: String?, callback: IGZLResultCallback2<Any?>?) {
        injectAfterFramework(
            con,
            callback, "inject debug info")
    }

    fun injectAfterFramework(
        con: String?,
        callback: IGZLResultCallback2<Any?>?,
        info: String?
    ) {
        // The "after-framework-injected" type marks the snippet to run once the framework is in
        // place, while injectBeforeFramework uses "before-framework-injected" for code that must
        // come first.
        evaluate(con, "after-framework-injected", callback, info)
    }


    @JvmStatic
    fun sendDomChange(data: String) {
        // data must be a JSON object string, because JSON.parseObject throws on malformed input
        // and, unlike sendNetwork, this method has no catch around it.
        val dRequest = SocketRequest(
            IDEMethodType.IDE_DomChange.method,
            JSON.parseObject(data),
            "给IDE发dom消息"
        )

        val dString = JSON.toJSONString(dRequest)
        GZLLog.verbose(
            IDEConstants.ideTag + " DOM ",
            "----- $data"
        )
        MqttClientService.getInstance().sendMessage(dString)

    }

    @JvmStatic
    fun sendGlobalEvent(
        eventName: String?,
        data: String?,
        taskId: String?,
        callback: IGZLResultCallback2<Any?>?
    ) {
        // Null arguments are left out of the params instead of being sent as null keys, and data
        // is sent as the raw string without being parsed.
        val req = JSONObject();

        eventName?.let {
            req["eventName"] = it
        }

        data?.let {
            req["data"] = it
        }

        taskId?.let {
            req["taskId"] = it
        }
        val request = SocketRequest(
            IDEMethodType.IDE_GlobalEvent.method,
            req,
            IDEMethodType.IDE_GlobalEvent.desc
        )
        IDEMessageService.instance.sendRequest(request, callback)
    }


    @JvmStatic
    fun getBasicParams(callback: IGZLResultCallback2<Any?>?) {
        // The request carries no params, so the IDE's answer can reach the app only through
        // callback.
        val request = SocketRequest(
            IDEMethodType.IDE_GetBasicParams.method,
            null,
            IDEMethodType.IDE_GetBasicParams.desc
        )
        IDEMessageService.instance.sendRequest(request, callback)

    }


    @JvmStatic
    fun sendEventChannel(
        map: Map<String?, Any?>?,
        callback: IGZLResultCallback2<Any?>?
    ) {
        // Converting the map to a JSON string and back turns it into a fastjson JSONObject; the
        // description appends the map's toString, such as the channel description followed by "
        // {k=v}".
        val request = SocketRequest(
            IDEMethodType.IDE_EventChannel.method,
            JSON.parseObject(JSON.toJSONString(map)),
            IDEMethodType.IDE_EventChannel.desc + " " + map
        )
        IDEMessageService.instance.sendRequest(request, callback)
    }


    @JvmStatic
    fun getMiniAppPackage(callback: IGZLResultCallback2<Any?>?) {
        val request = SocketRequest(
            IDEMethodType.IDE_GetMiniAppPackage.method,
            null,
            IDEMethodType.IDE_GetMiniAppPackage.desc
        )
        IDEMessageService.instance.sendRequest(request, callback)
    }

    @JvmStatic
    fun startUp(callback: IGZLResultCallback2<Any?>?) {
        val request = SocketRequest(
            IDEMethodType.IDE_StartUp.method,
            null,
            IDEMethodType.IDE_StartUp.desc
        )
        IDEMessageService.instance.sendRequest(request, callback)
    }


    @JvmStatic
    fun sendInjectAppServiceJs(callback: IGZLResultCallback2<Any?>?) {
        val request = SocketRequest(
            IDEMethodType.IDE_InjectAppServiceJS.method,
            null,
            IDEMethodType.IDE_InjectAppServiceJS.desc
        )
        IDEMessageService.instance.sendRequest(request, callback)

    }

    @JvmStatic
    fun injectInitConstants(js: String?, callback: IGZLResultCallback2<Any?>?) {

        injectBeforeFramework(js, callback, "初始化idea逻辑层常量数据 sendInitGZLConstantsMessage")

    }

    fun injectBeforeFramework(
        js: String?,
        callback: IGZLResultCallback2<Any?>?,
        info: String?
    ) {
        evaluate(js, "before-framework-injected", callback, info)
    }

    fun evaluate(
        js: String?,
        context: String?,
        callback: IGZLResultCallback2<Any?>?,
        info: String?
    ) {
        // Builds the params {code, type}, where a null js becomes an empty code string and context
        // becomes the type; info serves as the request's description.
        val e = JSONObject()
        e["code"] = js ?: ""
        e["type"] = context

        val evaluate = SocketRequest(
            IDEMethodType.IDE_Evaluate.method, e,
            info
        )
        IDEMessageService.instance.sendRequest(evaluate, callback)
    }

    @JvmStatic
    fun invoke(page: String?, id: Int?, callback: IGZLResultCallback2<Any?>?) {
        // page is parsed into a JSON object for the params, and id replaces the request id; a null
        // id becomes the string "null" through toString.
        val request = SocketRequest(
            IDEMethodType.IDE_Invoke.method,
            JSON.parseObject(page),
            IDEMethodType.IDE_Invoke.desc
        )
        request.id = id.toString()
        IDEMessageService.instance.sendRequest(request, callback)
    }


    @JvmStatic
    fun sendNetwork(message: String?) {
        // Parse and send failures are caught and printed, so a malformed message is dropped
        // instead of being thrown to the caller.
        try {
            val request = SocketRequest(
                IDEMethodType.IDE_Network.method,
                JSON.parseObject(message),
                "给IDE发Network数据"
            )

            val mStr = JSON.toJSONString(request)
            GZLLog.verbose(
                IDEConstants.ideTag + " Network ",
                "----- $message"
            )
            MqttClientService.getInstance().sendMessage(mStr)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JvmStatic
    fun injectMiniAppInfo(js: String?, callback: IGZLResultCallback2<Any?>?) {
        injectBeforeFramework(js, callback, "inject miniAppInfo")
    }

    @JvmStatic
    fun injectWebviewId() {
        // Sets a fixed webview id before the framework loads and does not wait for any reply.
        injectBeforeFramework("window.__webviewId__ = 100", null, "inject __webviewId__ = 100")
    }

    @JvmStatic
    fun setInspectedPage(pageId: String?, callback: IGZLResultCallback2<Any?>?) {

        val pm = JSONObject()
        // A null pageId leaves the params as an empty object.
        pageId?.let {
            pm["pageId"] = it
        }

        val request = SocketRequest(
            IDEMethodType.IDE_SetInspectedPage.method,
            pm,
            IDEMethodType.IDE_SetInspectedPage.desc
        )
        IDEMessageService.instance.sendRequest(request, callback)
    }


    @JvmStatic
    fun triggerCallback(id: Int, jsonStr: String?) {
        try {
            val method = IDEMethodType.IDE_TriggerCallback.method
            val params = JSONObject()
            params["callbackId"] = id

            // params holds the parsed JSON, so the IDE receives structured arguments instead of a
            // string; a null jsonStr leaves the "params" entry null.
            params["params"] = jsonStr?.let { JSON.parse(it) }

            val desc = "通知IDE触发id为${id}的方法"
            val request = SocketRequest(
                method,
                params,
                desc
            )

            // A negative id comes from IDEJSHelper.callFunction when it cannot read a function id;
            // such a request is built but only logged and never sent.
            if (id < 0) {
                GZLLog.error("RNAPI", "Current callbackId => $id , skip...")
            } else {
                IDEMessageService.instance.sendRequest(request, null)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @Keep
    enum class IDEMethodType(
        val method: String,
        val desc: String
    ) {
        IDE_StartUp("IDE.StartUp", "启动调试器"),
        IDE_Invoke("IDE.Invoke", "触发逻辑层事件"),
        IDE_InjectAppServiceJS("IDE.InjectAppServiceJS", "通知ide自己注入逻辑层代码"),
        IDE_Evaluate("IDE.Evaluate", "在逻辑层中执行代码逻辑"),
        IDE_SetInspectedPage(
            "IDE.SetInspectedPage",
            "设置目标页面 (dom 监听),如果是一个新页面，需要确保先执行 setup 函数，再调用 IDE.SetInspectedPage"
        ),

        //全局事件发送
        IDE_GlobalEvent("IDE.GlobalEvent", "全局事件发送"),
        //app主动关闭连接
        IDE_CloseConnect("IDE.CloseConnect", "app主动关闭连接"),
        //通用事件通道
        IDE_EventChannel("IDE.EventChannel", "通用事件通道"),

        //获取ide当前使用的jssdk版本
        IDE_GetBasicParams("IDE.GetBasicParams", "获取ide当前使用的jssdk版本"),

        //APP告知IDE容器版本
        IDE_GetMiniAppPackage("IDE.GetMiniAppPackage", "APP告知IDE容器版本"),

        //APP告知 Dom更新
        IDE_DomChange("IDE.DomChange", "APP告知 Dom更新"),

        //APP告知IDE 需要触发指定ID的方法
        IDE_TriggerCallback("IDE.TriggerCallback", "APP告知IDE 需要触发指定ID的方法"),

        //Widget console打印 通知IDE
        IDE_Console("IDE.Console", "Widget console打印 通知IDE"),

        //Widget 网络调用 通知IDE
        IDE_Network("IDE.Network", "Widget 网络调用 通知IDE"),
    }

    /**
     * Incoming IDE methods, each mapped to its handler. Every entry creates its handler once along
     * with the enum constant, so all dispatches for one method share the same handler instance.
     */
    @Keep
    enum class ClientMethodType(
        val method: String,
        val deal: IDeal,
        val desc: String
    ) {
        Client_Invoke("Client.Invoke", ClientInvokeDeal(), "触发视图层事件"),
        Client_Call("Client.Call", ClientCallDeal(), "调用客户端能力"),
        Client_GetDeviceInfo(
            "Client.GetDeviceInfo",
            ClientGetDeviceInfoDeal(),
            "获取手机设备信息"
        ),

        Client_CloseConnect(
            "Client.CloseConnect",
            ClientCloseConnectDeal(),
            " 用户在IDE关闭连接"
        ),

        Client_OnServiceJSLoaded(
            "Client.OnServiceJSLoaded", ClientOnServiceJSLoadedDeal(),
            "逻辑层app_service.json加载完成"
        ),

        //IDE告知APP Dom更新
        Client_DomChange("Client.DomChange", ClientDomChangeDeal(), "IDE告知APP Dom更新"),

        //IDE告知APP需要热刷新
        Client_HotReload("Client.HotReload", ClientHotReloadDeal(), "IDE告知APP需要热刷新"),

        Client_CallRNApi("Client.CallRNApi", ClientCallRNApiDeal(), "IDE告知APP 调用RN的API"),

        Client_SubscribeRNEvent(
            "Client.SubscribeRNEvent",
            ClientSubscribeRNEventDeal(),
            "客户端收到订阅后，应该持续地向 IDE 推送指定事件（通过 IDE.RNEvent)"
        ),

        Client_UnsubscribeRNEvent(
            "Client.UnsubscribeRNEvent",
            ClientUnsubscribeRNEventDeal(),
            "客户端收到此消息后，停止向 IDE 推送指定事件"
        );
    }


}
