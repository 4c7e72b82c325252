package com.calverex.smart.plugin.tunidlwebviewmanager.view

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebView
import androidx.annotation.Keep
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.onEvent
import com.calverex.smart.plugin.tunidlwebviewmanager.client.DFChromeClient
import com.calverex.smart.plugin.tunidlwebviewmanager.client.DFWebViewClient
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView

/**
 * Web NativeView: a WebView laid over the page that loads the "src" prop and reports its load,
 * errors and URL changes as native events.
 */
@Keep
class DiffLayerWebView(private val ctx: TUNIContext) : BaseDiffLayerView(ctx) {

    val thingUniContext: TUNIContext
        get() = ctx

    var progress = 0

    private var mView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun createView(nativeApi: Map<String?, Any?>?): View {
        val webView = WebView(wrapperContext)
        webView.settings.javaScriptEnabled = true
        val webViewClient = DFWebViewClient(this)
        webView.webViewClient = webViewClient
        webView.webChromeClient = DFChromeClient(this, webViewClient)
        mView = webView
        loadSrc(getParamsFormNativeApiData(nativeApi))
        return webView
    }

    override fun change(nativeApiData: Map<String?, Any?>?) {
        super.change(nativeApiData)
        loadSrc(getParamsFormNativeApiData(nativeApiData))
    }

    private fun loadSrc(params: Map<String, Any?>) {
        val src = params["src"] as? String ?: return
        if (src != mView?.url) {
            mView?.loadUrl(src)
        }
    }

    fun sendError(url: String?, failedUrl: String?, errorInfo: String?) {
        sendEvent("error", mapOf("src" to (url ?: ""), "failedUrl" to (failedUrl ?: ""),
            "errorInfo" to (errorInfo ?: "")))
    }

    fun sendEvent(eventName: String, data: Map<String, String>) {
        onEvent(ctx, eventName, data)
    }

    override fun getView(): View? {
        return mView
    }

    override fun onDestroy() {
        mView?.destroy()
        mView = null
    }

    override fun getNativeType(): Int {
        return 0
    }
}
