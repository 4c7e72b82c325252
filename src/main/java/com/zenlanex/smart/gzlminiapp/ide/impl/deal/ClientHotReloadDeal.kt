/*
 * Hot-reloads a mini app or a widget page from a code URL sent by the IDE. deal shows a loading
 * dialog on the calling thread and moves the work to an IO thread. There, downloadAndReload stores
 * the URL and, for a full mini app, downloads the code. On success, onReloadReady runs on the main
 * thread to dismiss the dialog, acknowledge the request and trigger the reload. On an exception,
 * showDownloadError dismisses the dialog and toasts the error.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadModel
import com.zenlanex.smart.gzlminiapp.core.more.GZLLoadingDialog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.calverex.android.eventbus.ThingLiveBus

class ClientHotReloadDeal : IDeal {
    private val tag: String = "ClientHotReloadDeal"
    /**
     * Set by showLoadingDialog and read later on the main thread by onReloadReady and
     * showDownloadError. A later request on the same instance replaces it.
     */
    private var loadingDialog: GZLLoadingDialog? = null
    override fun deal(
        miniApp: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?
    ) {
        // code download
        showLoadingDialog(miniApp)
        val params = socketRequest.params
        ThreadPoolManager.executeIo {
            downloadAndReload(
                params,
                this,
                miniApp,
                socketRequest,
                environment
            )
        }
    }

    private fun showLoadingDialog(miniApp: MiniApp?) {
        // Without an activity no dialog is created, so the field stays null and the later dismiss
        // calls are skipped.
        if (miniApp?.activity != null) {
            loadingDialog = GZLLoadingDialog(miniApp.activity, miniApp)
            loadingDialog?.show()
        }
    }

    companion object {
        private fun downloadAndReload(
            params: JSONObject?,
            deal: ClientHotReloadDeal,
            miniApp: MiniApp?,
            socketRequest: SocketRequest,
            environment: GZLIDEV8Environment?
        ) {
            val url = params?.getString("url")
            if (TextUtils.isEmpty(url)) {
                GZLLog.error(IDEConstants.ideTag, deal.tag + ". url is null")
                return
            }
            // A request counts as a widget page when there is no mini app or the mini app has no
            // miniAppInfo. In that case nothing is downloaded here, and the URL is only stored for
            // the widget.
            val isWidgetPage = miniApp == null || miniApp.miniAppInfo == null
            if (!isWidgetPage) {
                // The JS environment is replaced with nulls, and the new URL is written into
                // miniAppInfo before that info is handed to the downloader.
                miniApp?.replaceJSEnvironment(null, null)
                miniApp?.miniAppInfo?.codeDownloadUrl = url
            }
            // result code that lets the reload go ahead
            var newCode = 90909090
            try {
                if (isWidgetPage) {
                    IDEMessageService.instance.appInfo?.widgetInfoVO?.codeDownloadUrl = url
                } else {
                    newCode = GZLMiniAppDownloader.downloadMiniApp(miniApp, miniApp?.miniAppInfo)
                }
                // Widget pages always pass this check because newCode keeps its starting value.
                // For mini apps, any other download code is only logged.
                if (newCode == 90909090) {
                    val finalUrl = url
                    // The reload works with the dialog and the UI, so it is posted to the main
                    // thread.
                    ThreadPoolManager.runOnMainThread {
                        onReloadReady(
                            deal,
                            socketRequest,
                            isWidgetPage,
                            finalUrl,
                            environment
                        )
                    }
                } else {
                    GZLLog.error(IDEConstants.ideTag, deal.tag + " download fail code=" + newCode)
                }
            } catch (e: Exception) {
                GZLLog.error(IDEConstants.ideTag, deal.tag + " download fail exception=" + e)
                // This path posts through a Handler on the main looper rather than
                // ThreadPoolManager; either way the error UI runs on the main thread.
                val handler = Handler(Looper.getMainLooper())
                handler.post { showDownloadError(deal, e) }
            }
        }

        private fun onReloadReady(
            deal: ClientHotReloadDeal,
            socketRequest: SocketRequest,
            isWidgetPage: Boolean,
            finalUrl: String?,
            environment: GZLIDEV8Environment?
        ) {
            // The dialog is dismissed only when its context is an activity that is neither
            // destroyed nor finishing. The request is acknowledged and the reload started
            // regardless.
            if (deal.loadingDialog?.context is Activity) {
                val context = deal.loadingDialog?.context
                val activity = if (context is Activity) {
                    context
                } else {
                    null
                }
                if (activity != null && (!activity.isDestroyed && !activity.isFinishing)) {
                    deal.loadingDialog?.dismiss()
                }
            }
            JsonRPC2.sendMessage(socketRequest.id)
            if (isWidgetPage) {
                // Widget pages are reloaded by observers of the hot-reload event, which receive
                // the URL; mini apps are relaunched through the JS bridge.
                ThingLiveBus.of(IDEDebugHotReloadEvent::class.java).ideDebugHotReloadData
                    .send(IDEDebugHotReloadModel(finalUrl))
            } else {
                environment?.jsBridgeApi?.ideHotReLaunch()
            }
        }

        private fun showDownloadError(deal: ClientHotReloadDeal, e: Exception) {
            deal.loadingDialog?.dismiss()
            ToastUtils.showToastText(e.toString())
        }
    }
}
