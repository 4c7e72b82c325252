// Stand-in for the vendor jsbridge module's BaseWebViewClient (not in the tree, not served):
// the web container's base client; here Android's WebViewClient with nothing added.
package com.calverex.smart.jsbridge.utils;

import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
}
