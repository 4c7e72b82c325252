package com.zenlanex.smart.gzlminiapp.ide.impl.deal

/**
 * Params of the IDE's "invoke" request: the target web view and the JSON data handed to it.
 */
class ClientInvokeData {
    var webviewId: String? = null
    var data: String? = null
}
