/*
 * Tracks web view pages by page id and routes service calls to them. Pages come from WebViewPool
 * through getPage and are kept in a map. A call to callPageMethod made before its page is loaded,
 * or before the page exists, is queued per page id, and reloadPage replays that queue in arrival
 * order. closePage and clearPages release pages and discard their queued calls.
 */
package com.zenlanex.smart.gzlminiapp.webview.manager;

import android.webkit.WebView;

import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPageManager;
import com.zenlanex.smart.gzlminiapp.webview.bean.InvokeMethod;
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * manage webview invokeService & webview page
 */
public class GZLWebViewPageManager implements IWebViewPageManager {
    private final Map<String, IWebViewPage> pages = new HashMap<>();
    private final Map<String, List<InvokeMethod<String>>> pendingInvokes = new HashMap<>();

    /**
     * The list is created on first use and keeps arrival order: two early calls for "p1" with ids
     * 3 then 5 give [3, 5], replayed in that order.
     */
    private void enqueueInvoke(String pageId, int callbackId, String data) {
        List<InvokeMethod<String>> list = pendingInvokes.get(pageId);
        if (list == null) {
            list = new ArrayList<>();
        }
        InvokeMethod<String> invoke = new InvokeMethod<>(callbackId, pageId, data);
        list.add(invoke);
        pendingInvokes.put(pageId, list);
    }

    @Override
    public void closePage(String pageId) {
        IWebViewPage iWebViewPage = pages.get(pageId);
        if (iWebViewPage != null) {
            // Failures in clearHistory or release are caught, so the page is still removed and its
            // queue dropped.
            try {
                if (iWebViewPage instanceof WebView) {
                    ((WebView) iWebViewPage).clearHistory();
                }
                iWebViewPage.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            pages.remove(pageId);
        }

        // Queued calls for a closed page are discarded and never delivered.
        List<InvokeMethod<String>> list = pendingInvokes.get(pageId);
        if (list != null) {
            pendingInvokes.remove(pageId);
        }
    }

    @Override
    public void reloadPage(String pageId) {
        // The list is removed before replay because callPageMethod may re-queue a call if the page
        // is still not loaded. Re-queued calls go into a fresh list rather than the one being
        // iterated, and keep their order.
        List<InvokeMethod<String>> list = pendingInvokes.remove(pageId);
        if (list != null) {
            for (InvokeMethod<String> pendingInvoke : list) {
                if (pendingInvoke != null) {
                    callPageMethod(pageId, pendingInvoke.callbackId, pendingInvoke.args);
                }
            }
            list.clear();
        }
    }

    @Override
    public IWebViewPage getPage(String pageId) {
        IWebViewPage iWebViewPage = findPage(pageId);
        if (iWebViewPage == null) {
            // The pool is used only for an unknown id; a null from the pool is not stored, so a
            // later call tries again.
            iWebViewPage = WebViewPool.getInstance().acquire();
            if (iWebViewPage != null) {
                pages.put(pageId, iWebViewPage);
            }
        }
        return iWebViewPage;
    }

    @Override
    public IWebViewPage findPage(String pageId) {
        return pages.get(pageId);
    }

    @Override
    public void sendEventToPage(String pageId, int callbackId, Object data) {
        // An unknown page or a missing bridge drops the event silently; unlike callPageMethod,
        // nothing is queued.
        IWebViewPage iWebViewPage = pages.get(pageId);
        if (iWebViewPage != null) {
            IWebViewBridge bridge = iWebViewPage.getRenderBridge();
            if (bridge != null) {
                bridge.serviceHandlerCallback(callbackId, data);
            }
        }
    }

    @Override
    public void setPageVisible(String pageId, boolean visible) {
        IWebViewPage iWebViewPage = pages.get(pageId);
        if (iWebViewPage != null) {
            // The visibility flag is passed on as the page's back-event handler setting.
            iWebViewPage.setBackEventHandler(visible);
        }
    }

    @Override
    public void callPageMethod(String pageId, int callbackId, String data) {
        IWebViewPage iWebViewPage = pages.get(pageId);
        // isViewLoaded() is the readiness test. An unknown page id is queued too, so calls may
        // arrive before getPage creates the page.
        if (iWebViewPage != null && iWebViewPage.isViewLoaded()) {
            // A loaded page with no bridge drops the call rather than queuing it.
            IWebViewBridge bridge = iWebViewPage.getRenderBridge();
            if (bridge != null) {
                bridge.viewHandler(callbackId, data);
            }
        } else {
            // page not ready yet: keep the call until it can be delivered
            enqueueInvoke(pageId, callbackId, data);
        }
    }

    @Override
    public void clearPages() {
        // Unlike closePage, release exceptions are not caught here, so one failure stops the loop
        // before the maps are cleared.
        for (Map.Entry<String, IWebViewPage> entry : pages.entrySet()) {
            if (entry.getValue() != null) {
                if (entry.getValue() instanceof WebView) {
                    WebView webView = (WebView) entry.getValue();
                    webView.clearHistory();
                }
                entry.getValue().release();
            }
        }
        pages.clear();
        pendingInvokes.clear();
    }

    @Override
    public void setPageTitle(String pageId, String title) {
        // The title goes through onIDEDomChange; it is dropped if the page or its bridge is
        // missing.
        IWebViewPage iWebViewPage = pages.get(pageId);
        if (iWebViewPage != null) {
            IWebViewBridge bridge = iWebViewPage.getRenderBridge();
            if (bridge != null) {
                bridge.onIDEDomChange(title);
            }
        }
    }
}
