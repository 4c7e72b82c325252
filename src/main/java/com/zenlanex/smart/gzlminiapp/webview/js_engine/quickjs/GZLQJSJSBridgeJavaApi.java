package com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.quickjs.JSObject;
import com.zenlanex.smart.gzlminiapp.quickjs.QuickJSContext;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;

/**
 * The service bridge bound to the QuickJS runtime types; the base implementation does the work.
 */
@Keep
public class GZLQJSJSBridgeJavaApi extends BaseGZLJSBridgeJavaApiImpl<QuickJSContext, JSObject> {

    public GZLQJSJSBridgeJavaApi(MiniApp miniApp, JSHelper<QuickJSContext, JSObject> jsHelper) {
        super(miniApp, jsHelper);
    }
}
