/*
 * Per-page scroll control, with each call keyed by a page id.
 */
package com.zenlanex.smart.gzlminiapp.core.api.pullrefresh;

public interface IUniScrollManagerSpec {
    boolean isScrollEnabled(String pageId);
    void resetScrollState(String pageId);
    void scrollToTop(String pageId);


}
