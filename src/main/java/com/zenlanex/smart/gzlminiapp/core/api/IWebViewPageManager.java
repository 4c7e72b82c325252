/*
 * Tracks WebView pages by id: it finds, closes, reloads, titles and shows pages, and sends them
 * events or method calls.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.Nullable;

public interface IWebViewPageManager {

    void callPageMethod(String method, int arg, String pageId);

    void clearPages();

    void closePage(String pageId);

    /**
     * This may return null, unlike getPage, which is not annotated.
     */
    @Nullable
    IWebViewPage findPage(String pageId);

    IWebViewPage getPage(String pageId);

    void reloadPage(String pageId);

    void sendEventToPage(String event, int pageId, Object extraData);

    void setPageTitle(String pageId, String title);

    void setPageVisible(String pageId, boolean isVisible);
}
