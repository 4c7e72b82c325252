/*
 * Runs the IDE debug step of an entrance check chain that opens a mini app, along one of two
 * paths. For widget debugging it starts the JsonRPC2 session, registers an activity lifecycle
 * listener that forwards debug events from the event bus to JsonRPC2, and launches the widget
 * activity by an intent action. Otherwise it binds the mini app and a new V8 environment to
 * IDEMessageService. Then, once the RPC start-up succeeds or straight away on a restart, it
 * replaces the JS environment, starts the app and opens it. Any failure on the way is reported as
 * a false GZLCheckResult through the callback.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppConsoleEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppConsoleModel
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppNetworkEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppNetworkModel
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugNativeDomChangeEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugNativeDomChangeModel
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugSetPageEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugSetPageModel
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.ide.R
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.utils.MyActivityLifecycleCallbacks
import com.zenlanex.smart.gzlminiapp.ide.view.IDEDtoolsPopView
import com.calverex.android.eventbus.ThingLiveBus

class IdeaOpenMiniAppCheck : IDEBaseEntranceCheck() {
    override fun getClassName(): String {
        // The display name comes from a string resource, so it follows the device locale.
        return GZLMiniAppUtil.getApplication().getString(R.string.gzl_ide_check_open)
    }

    override fun doCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        GZLLog.verbose(IDEConstants.ideTag, "=== check open MiniApp")

        if (builder.isWidgetDebug) {
            // Only a failed start-up is reported. The widget launch below goes ahead at once
            // without waiting for this result.
            JsonRPC2.startUp(object : IGZLResultCallback2<Any?> {
                override fun onSuccess(result: Any?) {}

                override fun onFail(error: Any?) {
                    callback?.callback(
                        GZLCheckResult(
                            false,
                            error?.toString(),
                            null
                        )
                    )
                    GZLLog.info(IDEConstants.ideTag, "sendIdeStartUpEvent fail = $error")
                }
            })

            ToastUtils.showToastText("打开 Widget小程序 ")

            //小组件调试
            // 监听APP生命周期，
            var hasRegistered: Boolean = false
            // Declared before it is assigned, so the close observer can later unregister this same
            // listener object through this.
            val callbacks: MyActivityLifecycleCallbacks
            callbacks = object : MyActivityLifecycleCallbacks() {
                override fun onActivityResumed(activity: Activity) {
                    super.onActivityResumed(activity)
                    // The flag lets the observers be attached only once, to the first resumed
                    // activity. Later resumes skip this block, which stops duplicate forwarding.
                    // Each cast needs that activity to be a LifecycleOwner, or it throws.
                    if (hasRegistered) {
                        return
                    }
                    hasRegistered = true
                    //监听DebugPage
                    ThingLiveBus.of(IDEDebugSetPageEvent::class.java).ideDebugSetPageData
                        .observe(
                            activity as LifecycleOwner
                        ) { ideDebugSetPageModel: IDEDebugSetPageModel ->
                            GZLLog.verbose(
                                "Widegt debug ",
                                "IDEDebugSetPageEvent"
                            )
                            // The event model is not read. Every set-page event sends the same
                            // fixed page id with a null second argument.
                            JsonRPC2.setInspectedPage("100", null)
                        }
                    //监听DebugDom
                    ThingLiveBus.of(IDEDebugNativeDomChangeEvent::class.java).ideDebugNativeDomChangeData
                        .observe(
                            activity as LifecycleOwner
                        ) { ideDebugNativeDomChangeModel: IDEDebugNativeDomChangeModel ->
                            GZLLog.verbose(
                                "Widegt debug ",
                                "IDEDebugNativeDomChangeEvent"
                            )
                            // A null content is sent as an empty string, not skipped.
                            JsonRPC2.sendDomChange(ideDebugNativeDomChangeModel.content ?: "")
                        }
                    //监听App 关闭
                    ThingLiveBus.of(IDEDebugAppCloseEvent::class.java).ideDebugAppCloseData
                        .observe(
                            activity as LifecycleOwner
                        ) { ideDebugAppCloseModel: IDEDebugAppCloseModel ->
                            GZLLog.verbose(
                                "Widegt debug ",
                                "IDEDebugAppCloseEvent"
                            )
                            // The close is sent first and the listener is unregistered, so no new
                            // activity can attach observers again. The service reset is then
                            // delayed by 1000 ms so the close message can leave before the
                            // connection is torn down.
                            JsonRPC2.sendCloseConnect(0, null)
                            GZLMiniAppUtil.getApplication()
                                .unregisterActivityLifecycleCallbacks(this)
                            // 这里需要等待发送 数据 在结束 。

                            ThreadPoolManager.runOnMainThreadDelayed(
                                { this.disconnectMessageService() },
                                1000
                            )
                            // 取消 横窗
                            IDEDtoolsPopView.getInstance().destroy()
                        }
                    //console.log 日志监听
                    ThingLiveBus.of(IDEDebugAppConsoleEvent::class.java).ideDebugAppConsoleData
                        .observe(
                            activity as LifecycleOwner
                        ) { ideDebugAppConsoleModel: IDEDebugAppConsoleModel ->
                            GZLLog.verbose(
                                "Widegt debug ",
                                "IDEDebugAppConsoleEvent"
                            )
                            JsonRPC2.sendConsoleLog(ideDebugAppConsoleModel.content)
                        }

                    // 接口日志监听
                    ThingLiveBus.of(IDEDebugAppNetworkEvent::class.java).ideDebugAppNetworkData
                        .observe(
                            activity as LifecycleOwner
                        ) { ideDebugAppNetworkModel: IDEDebugAppNetworkModel ->
                            GZLLog.verbose(
                                "Widegt debug ",
                                "IDEDebugAppNetworkEvent"
                            )
                            // The whole network model is serialised with fastjson, not only its
                            // content field.
                            JsonRPC2.sendNetwork(JSON.toJSONString(ideDebugAppNetworkModel))
                        }

                }

                // 监听APP生命周期， 关闭 ide连接

                private fun disconnectMessageService() {
                    // Runs from the delayed main-thread task after a close event.
                    IDEMessageService.instance.reset()
                }
            }
            // Registration happens before the widget activity starts, so that activity's first
            // resume is the one that attaches the observers.
            GZLMiniAppUtil.getApplication().registerActivityLifecycleCallbacks(callbacks)

            IDEDtoolsPopView.getInstance().registerLifecycleCallbacks()
            // This is an implicit intent resolved by action name, so it needs an activity that
            // declares this action.
            val intent =
                Intent("com.zenlanex.smart.gzlminiapp.widget.debug.MiniWidgetActivity")
            val bundle = Bundle()
            bundle.putString("miniAppId", builder.miniAppId)
            // The preview info travels as a JSON string, not as a parcelable object.
            bundle.putString("miniAppInfo", JSON.toJSONString(builder.previewMiniAppInfo))
            intent.putExtras(bundle)
            // If the mini app or its activity is null, nothing is launched, yet the check still
            // moves on.
            builder.miniApp?.activity?.startActivity(intent)

            // The chain moves on while the RPC start-up may still be pending.
            return CheckAction.TO_NEXT
        } else {
            val miniApp = builder.miniApp
            // A missing mini app is the only synchronous failure, and it stops the chain.
            return if (miniApp == null) {
                GZLLog.info(IDEConstants.ideTag, "miniapp is null")
                callback?.callback(
                    GZLCheckResult(
                        false,
                        "miniapp is null"
                    )
                )
                CheckAction.FAIL
            } else {
                checkAndOpen(miniApp, builder, callback)
                // The chain moves on before the asynchronous open finishes, and its outcome
                // reaches only the callback.
                CheckAction.TO_NEXT
            }
        }
    }

    private fun checkAndOpen(
        miniApp: MiniApp,
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ) {

        // A fresh environment is built on every open and shared by the message service and the
        // launch.
        val v8Environment = GZLIDEV8Environment()

        // The app and the environment are set on the service before any start-up or launch, so RPC
        // traffic sees the current app.
        IDEMessageService.instance.setApp(miniApp)
        IDEMessageService.instance.setEnvironment(v8Environment)
        // A restart reuses the existing IDE session, so it skips the RPC start-up and launches
        // directly.
        if (isRestartMiniApp(builder)) {
            launchMiniApp(miniApp, builder, v8Environment, callback)
        } else {
            JsonRPC2.startUp(object : IGZLResultCallback2<Any?> {
                override fun onSuccess(result: Any?) {
                    launchMiniApp(
                        miniApp,
                        builder,
                        v8Environment,
                        callback
                    )
                }

                override fun onFail(error: Any?) {
                    callback?.callback(GZLCheckResult(false, error?.toString(), null))
                    GZLLog.info(IDEConstants.ideTag, "sendIdeStartUpEvent fail = $error")
                }
            })
        }
    }

    private fun openAfterCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?,
        isReplaceEnvironmentSucceeded: Boolean?
    ) {
        // A null or false result is reported as a failure through the callback.
        if (isReplaceEnvironmentSucceeded == true) {
            val miniApp = builder.miniApp
            // With a null mini app nothing runs, and the callback is never called.
            miniApp?.startApp(builder.previewMiniAppInfo, object : IGZLResultCallback2<Any?> {
                override fun onSuccess(result: Any?) {
                    // The pop view is hooked up only after a successful start, right before the
                    // app is opened.
                    IDEDtoolsPopView.getInstance().registerLifecycleCallbacks()
                    GZLMiniAppPackage().openMiniApp(miniApp, callback)
                }

                override fun onFail(error: Any?) {
                    callback?.callback(GZLCheckResult(false, error?.toString(), null))
                    GZLLog.info(IDEConstants.ideTag, error.toString())
                }
            })
        } else {
            callback?.callback(GZLCheckResult(false, "replace JS environment failed", null))
            GZLLog.info(IDEConstants.ideTag, "replaceJSEnvironment fail = $isReplaceEnvironmentSucceeded")
        }
    }

    /**
     * The JS environment is swapped first, and the app starts only when that swap reports true.
     */
    fun launchMiniApp(
        miniApp: MiniApp?,
        builder: CheckBuilder,
        v8Environment: GZLIDEV8Environment,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ) {
        miniApp?.replaceJSEnvironment(
            v8Environment
        ) { isSucceeded -> openAfterCheck(builder, callback, isSucceeded) }
    }

    override fun notifyChain() {
        // Logs the teardown before handing on to the base chain notification.
        GZLLog.debug(IDEConstants.ideTag, "IdeaOpenMiniAppCheck.destroy")
        super.notifyChain()
    }
}
