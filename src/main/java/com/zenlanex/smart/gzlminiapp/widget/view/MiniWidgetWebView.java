/*
 * Hosts one mini widget in a WebView and connects it to native code. Setup registers a JS bridge
 * object, installs a request-intercepting client and starts listening for render events; each
 * deploy delivered by that event is then attached to the bridge in onChanged. Native callers push
 * data into the page through callJs, sendEventToJs and injectWidgetConstants, and forward activity
 * and permission results to the bridge. In IDE debug mode a second JS object relays DOM changes in
 * both directions, and a helper script is injected once after a delay. Detaching from the window
 * fires each deploy's destroy callback, detaches it from the bridge and removes the render
 * observer.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.env.DeviceInfo;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugDomChangeEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugNativeDomChangeEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugNativeDomChangeModel;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugSetPageEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugSetPageModel;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.zenlanex.smart.gzlminiapp.webview.web.GZLBaseWebView;
import com.zenlanex.smart.gzlminiapp.widget.api.IMiniWidgetJsBridge;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerLifeEvent;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.eventbus.ThingLiveBus;

@SuppressLint("ViewConstructor")
public class MiniWidgetWebView extends GZLBaseWebView implements IMiniWidgetJsBridge, Observer<GodzillaMiniWidgetDeploy>,
        IWidgetActivityEventLifeCycle {
    /**
     * Bridge object exposed to page scripts as "widgetView"; every native-to-JS call and every
     * result dispatch in this class goes through it.
     */
    private MiniWidgetJsBridge jsBridge;
    private GodzillaMiniWidget miniWidget;
    /**
     * 注入domjs进行IDE调试
     **/
    private boolean domScriptLoaded = false;

    public MiniWidgetWebView(Context context, GodzillaMiniWidget miniWidget) {
        super(context);
        setupWebView(miniWidget);
    }

    /**
     * Order matters: the bridge and web client must be in place before content loads, and the
     * render observer is registered here and removed only in onDetachedFromWindow.
     */
    private void setupWebView(GodzillaMiniWidget miniWidget) {
        this.miniWidget = miniWidget;
        jsBridge = new MiniWidgetJsBridge(miniWidget, this);
        addJavascriptInterface(jsBridge, "widgetView");
        MiniWidgetWebViewClient webViewClient = new MiniWidgetWebViewClient(miniWidget);
        setWebViewClient(webViewClient);
        observeInnerLifeEvent();
        // The debug check uses only the first deploy's app id; with no deploys the id stays empty.
        String appId = "";
        if (ListUtils.isNotEmpty(miniWidget.getDeploys())) {
            appId = miniWidget.getDeploys().get(0).getMiniAppId();
        }
        //IDE调试模式下注入nativeJSBridge，并把IDE的DOM变更转发给onIDEDomChange
        if (GZLDebugUtil.INSTANCE.isChecked(appId)) {
            DomChangeObject domChangeObject = new DomChangeObject();
            addJavascriptInterface(domChangeObject, "nativeJSBridge");
            // The IDE observer is tied to the context's lifecycle and is only added when the
            // context is a LifecycleOwner; otherwise IDE DOM changes are not forwarded to the
            // page.
            if (getContext() instanceof LifecycleOwner) {
                ThingLiveBus.of(IDEDebugDomChangeEvent.class).getIdeDebugDomChangeData().observe(((LifecycleOwner) getContext()), ideDebugDomChangeModel -> {
                    domChangeObject.evaluateDomChange(ideDebugDomChangeModel.getContent());
                });
            }
            // The chrome client is installed only in debug mode; in normal mode the WebView keeps
            // its default.
            MiniWidgetChromeClient webChromeClient = new MiniWidgetChromeClient();
            setWebChromeClient(webChromeClient);
        }

    }

    /**
     * 注入domjs文件
     */
    private void injectDomScript() {
        // Reads the debug DOM helper script from assets and runs it in the current page.
        String script = GZLFileUtils.readAssetToString(GZLMiniAppUtil.getApplication(), "miniapp_ide_dom.js");
        try {
            this.evaluateJavascript(script, null);
            // The set-page event is sent and the loaded flag is set only when evaluation does not
            // throw, so a failed run can be retried by a later injectDomScriptDelayed call.
            ThingLiveBus.of(IDEDebugSetPageEvent.class).getIdeDebugSetPageData().send(new IDEDebugSetPageModel());
            domScriptLoaded = true;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 监听内事件
     */
    private void observeInnerLifeEvent() {
        // observeForever is not bound to any lifecycle, so this observer stays registered until
        // onDetachedFromWindow removes it.
        ThingLiveBus.of(EventDefineOfGZLInnerLifeEvent.class).render().observeForever(this);
    }

    /**
     * Native给jsbridge发送消息
     */
    @Override
    public void callJs(String appId, String pagePath, String eventName, String args, String taskId) {
        jsBridge.callJs(appId, pagePath, eventName, args, taskId);
    }

    /**
     * Guards against results arriving before setupWebView has created the bridge.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (jsBridge == null) {
            return;
        }
        jsBridge.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChanged(GodzillaMiniWidgetDeploy godzillaMiniWidgetDeploy) {
        // Called for each deploy published by the render event; attaching it to the bridge is what
        // lets that deploy's page exchange messages with native code.
        jsBridge.attachJsBridge(godzillaMiniWidgetDeploy, jsBridge);
    }

    /**
     * Schedules the debug DOM script only in IDE debug mode and only if it has not already loaded.
     */
    public void injectDomScriptDelayed() {
        String appId = "";
        if (ListUtils.isNotEmpty(miniWidget.getDeploys())) {
            appId = miniWidget.getDeploys().get(0).getMiniAppId();
        }
        if (GZLDebugUtil.INSTANCE.isChecked(appId)) {
            // The flag is set only when the delayed injection actually runs, so calls made before
            // then each schedule another injection.
            if (domScriptLoaded) {
                return;
            }
            // Runs 500 ms later on the main thread, because evaluateJavascript must be called on
            // the WebView's UI thread.
            ThreadPoolManager.runOnMainThreadDelayed(() -> {
                injectDomScript();
            }, 500);

        }

    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (jsBridge == null) {
            return;
        }
        jsBridge.dispatchPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * 事件交互
     */
    public void sendEventToJs(String name, String type, @Nullable JSONObject params) {
        jsBridge.sendEventChannel(name, type, params);
    }

    /**
     * 注入小组件常量信息
     */
    public void injectWidgetConstants(int[] size) {
        // Fills the widget constant template with device info and the first two entries of size,
        // then runs it in the page; an empty or missing asset skips everything.
        Context context = miniWidget.getContext();
        GZLConstantEnv.getInstance().init(context);
        String constantJs = GZLFileUtils.readAssetToString(context, "mini_widget/gzlWidgetConstant.js");
        if (!TextUtils.isEmpty(constantJs)) {
            DeviceInfo deviceInfo;
            int displayMode = miniWidget.getDisplayMode();
            // Display mode 2 and 3 pick different DeviceInfo constructors; any other value uses
            // the plain one, matching the choice in WebResourceDelegate.constantResponse.
            switch (displayMode) {
                case 2:
                    deviceInfo = new DeviceInfo(miniWidget.getContext(), true);
                    break;
                case 3:
                    deviceInfo = new DeviceInfo(miniWidget.getContext(), false, true);
                    break;
                default:
                    deviceInfo = new DeviceInfo(miniWidget.getContext());
            }
            constantJs = GZLJSCache.fillPlaceholders(constantJs, deviceInfo, true, size[0], size[1]);
            evaluateJavascript(constantJs, null);
        }
    }

    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each deploy gets its onDestroy callback before being detached, mirroring the onCreate
        // fired when its base page was served.
        for (GodzillaMiniWidgetDeploy deploy : miniWidget.getDeploys()) {
            if (deploy != null) {
                IGodzillaMiniWidgetLifecycleCallback callback = deploy.getLifecycleCallback();
                if (callback != null) {
                    callback.onDestroy();
                }
            }
            // detachJsBridge is called for every entry, including null ones, which skip only the
            // callback.
            jsBridge.detachJsBridge(deploy);
        }
        // Required because observeInnerLifeEvent used observeForever; without this the bus would
        // keep a reference to this view after it is gone.
        ThingLiveBus.of(EventDefineOfGZLInnerLifeEvent.class).render().removeObserver(this);
    }

    /**
     * IDE调试时用于在JS与调试通道之间传递DOM变更
     */
    public class DomChangeObject {

        public void evaluateDomChange(String content) {
            GZLLog.info("DomChangeObject", "onIDEDomChange");
            final StringBuffer stringBuffer = new StringBuffer();
            // content is inserted as raw script, so it must already be a valid JS expression; for
            // example {"id":1} gives javascript:onIDEDomChange({"id":1});.
            stringBuffer.append("javascript:onIDEDomChange(").append(content).append(");");
            // Posted to the main thread because the live-bus callback or other callers may not be
            // on the WebView's UI thread.
            ThreadPoolManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MiniWidgetWebView.this.evaluateJavascript(stringBuffer.toString(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        //接收JS侧的DOM变更，转发给IDE调试通道
        @JavascriptInterface
        public void onNativeDomChange(String content) {
            // Called by page script on the WebView's JavaScript bridge thread; it only posts the
            // content, unchanged, to the native DOM change bus.
            GZLLog.info("DomChangeObject", "onNativeDomChange");
            ThingLiveBus.of(IDEDebugNativeDomChangeEvent.class).getIdeDebugNativeDomChangeData().send(new IDEDebugNativeDomChangeModel(content));

        }

    }

}
