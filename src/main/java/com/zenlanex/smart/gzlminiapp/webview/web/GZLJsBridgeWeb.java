/*
 * Connects a page's JavaScript to the MiniApp runtime in both directions for one GZLWebView. The
 * page calls the methods marked @JavascriptInterface, and they forward their arguments with the
 * view's page id to MiniApp. The methods that call into the page build "javascript:" strings and
 * run them with evaluateJavascript on the main thread, or with loadUrl. setMiniApp must be called
 * before the page calls in, because most forwards use miniApp without a null check. Most calls
 * first check that the view exists and is not destroyed.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;

@Keep
public class GZLJsBridgeWeb implements IWebViewBridge {

    private final String TAG = GZLJsBridgeWeb.class.getSimpleName();

    private final GZLWebView webView;

    private MiniApp miniApp;

    /**
     * Set to true on the first onViewLoaded and never reset; it limits the launch tracking events
     * to one load.
     */
    private boolean isViewLoaded = false;

    public GZLJsBridgeWeb(GZLWebView webView) {
        this.webView = webView;
    }

    /**
     * Posted to the main thread from onViewLoaded because attaching the page touches the view.
     */
    private void refreshPage() {
        webView.onPageAttached();
        miniApp.onAppResume(webView.getPageId());
    }

    public boolean isViewLoaded() {
        return isViewLoaded;
    }

    @JavascriptInterface
    public void nativeInvokes(String args, int callbackId){
        // JavaScript interface methods arrive on a WebView background thread, so this only
        // forwards the call to MiniApp under the view's page id.
        if (webView==null || webView.isDestroyed()) {
            GZLLog.error(TAG, "---nativeInvokes--- webview obj is null or destroy...");
            return;
        }
        miniApp.nativeInvokeHandler(webView.getPageId(), callbackId, args);
    }

    @Override
    public void onIDEDomChange(String dom) {
        if (webView==null || webView.isDestroyed()){
            GZLLog.error(TAG, "---onIDEDomChange--- webview obj is null or destroy...");
            return;
        }
        // dom is inserted without quotes, so it must already be a JavaScript expression: {"a":1}
        // gives javascript:onIDEDomChange({"a":1});.
        StringBuffer js = new StringBuffer();
        js.append("javascript:").append("onIDEDomChange(").append(dom).append(");");
        String script = js.toString();
        // WebView methods must run on the main thread; an exception during evaluation is printed
        // and ignored.
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    webView.evaluateJavascript(script, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @JavascriptInterface
    public void onNativeDomChange(String currentViewData){
        if (webView==null || webView.isDestroyed()) {
            GZLLog.error(TAG, "---onNativeDomChange--- webview obj is null or destroy...");
            return;
        }
        // The page's current data is stored in MiniApp under this view's page id.
        miniApp.setGlobalData(webView.getPageId(), currentViewData);
    }

    public void onStatusBarChange(boolean isShowStatusBar) {
        if (webView == null) return;
        // The height is 0 in pad mode or when the bar is hidden, and the device status bar height
        // otherwise. The script goes through loadUrl, so it passes isAllowedUrl, which accepts the
        // javascript scheme.
        String jsCode = "javascript:" + "window.gzlConstant.deviceInfo.statusHeight = "
                + (!GZLPadUtil.isPadMode() && isShowStatusBar ? StatusBarUtil.getStatusBarHeight(webView.getContext()) : 0);
        webView.loadUrl(jsCode);
    }

    @JavascriptInterface
    public void onViewLoaded(){
        GZLLog.info("launch step","GZLJsBridgeWeb.onViewLoaded" );
        // Tracking fires on the first load only, but the page is reloaded and refreshed on every
        // call.
        if (!isViewLoaded) {
            TrackUtil.trackEvent5fb7(miniApp);
            TrackUtil.trackEvent1c62(miniApp);
        }
        isViewLoaded = true;
        if (miniApp!=null && webView!=null) {
            miniApp.reloadPage(webView.getPageId());
            // refreshPage is posted to the main thread because this method runs on a JavaScript
            // interface thread.
            ThreadPoolManager.runOnMainThread(this::refreshPage);
        } else {
            GZLLog.error(TAG,"----onViewJSLoaded.miniApp is null or WebView is null!!!----");
            // miniApp may be null here and is passed on as it is.
            TrackUtil.trackErrorCbad(miniApp,"----onViewJSLoaded.miniApp is null or WebView is null!!!----");
        }
    }

    @JavascriptInterface
    public void viewInvoke(String args, int callbackId) {
        if (webView==null || webView.isDestroyed()) {
            GZLLog.error(TAG, "---viewInvoke--- webview obj is null or destroy...");
            return;
        }
        // Passes the page's message and its callbackId to MiniApp under this view's page id.
        miniApp.sendMessage(webView.getPageId(), callbackId, args);
    }

    @Override
    public void serviceHandlerCallback(int callbackId, Object args) {
        if (webView==null || webView.isDestroyed()) {
            GZLLog.error(TAG, "---serviceHandlerCallback--- webview obj is null or destroy...");
            return;
        }
        StringBuffer js = new StringBuffer();
        // args is appended through String.valueOf, so null becomes the literal null; callbackId 7
        // with {"ok":true} gives javascript:__gzlSendMsgCallback__(7,{"ok":true});.
        js.append("javascript:").append("__gzlSendMsgCallback__(").append(callbackId).append(",").append(args).append(");");
        String script = js.toString();
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    webView.evaluateJavascript(script, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void viewHandler(int callbackId, String js2NativeParam) {
        if (webView==null || webView.isDestroyed()) {
            GZLLog.error(TAG, "---viewHandler--- webview obj is null or destroy...");
            return;
        }
        StringBuilder js = new StringBuilder();
        js.append("javascript:");
        // The page's handler receives the parameter and a callback built by gzlViewHandlerBack:
        // callbackId 3 with {"m":"x"} gives javascript:window.gzlJSBridge.viewHandler({"m":"x"},
        // window.gzlViewHandlerBack(3)).
        js.append("window.gzlJSBridge.viewHandler(");
        js.append(js2NativeParam).append(", ");
        js.append("window.gzlViewHandlerBack(").append(callbackId).append(")").append(")");
        String script = js.toString();
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    webView.evaluateJavascript(script, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void viewHandlerMethodCallback(int methodIndex, String result) {
        if (webView==null || webView.isDestroyed()) {
            GZLLog.error(TAG, "---viewHandlerMethodCallback--- webview obj is null or destroy...");
            return;
        }
            // methodIndex and the page's result string are passed to MiniApp.onCodeLoaded
            // unchanged.
            miniApp.onCodeLoaded(methodIndex, result);
    }

    @JavascriptInterface
    public void viewInvokeNative(String methodName, String params) {
        if (webView==null || webView.isDestroyed()) {
            GZLLog.error(TAG, "---setBackInterceptState--- webview obj is null or destroy...");
            return;
        }
        // Only setBackInterceptState is handled, and any other name is ignored; a missing status
        // key reads as false.
        switch (methodName){
            case "setBackInterceptState":
                JSONObject jsonObject = JSON.parseObject(params);
                boolean status = jsonObject.getBooleanValue("status");
                if (webView!=null) {
                    webView.setBackEventHandler(status);
                } else {
                    GZLLog.error(TAG, "---setBackInterceptState--- webview obj is null...");
                }
                break;
        }
    }

    public void setMiniApp(MiniApp miniApp) {
        this.miniApp = miniApp;
    }

    public void updateThemeJs() {
        // The cached theme script is run through loadUrl, so it also passes through isAllowedUrl.
        String jsCode = "javascript:" + GZLJSCache.getThemeScript();
        webView.loadUrl(jsCode);
    }

}
