package com.zenlanex.smart.gzlminiapp.core.api;

/** The page side of the bridge: DOM changes for the IDE and answers of the service layer. */
public interface IWebViewBridge {
    void onIDEDomChange(String dom);

    void serviceHandlerCallback(int callbackId, Object args);

    void viewHandler(int callbackId, String js2NativeParam);
}
