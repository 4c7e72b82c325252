package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * What the service layer of a mini app answers to its pages: an invoke from a page (or from the
 * IDE) and the notice that the service script has loaded.
 */
public interface IServiceJSBase<V> {

    void serviceInvoke(String pageId, String args, V callback);

    void invokeIDEA(String pageId, String args, String ideaCallbackId);

    void onServiceLoaded();
}
