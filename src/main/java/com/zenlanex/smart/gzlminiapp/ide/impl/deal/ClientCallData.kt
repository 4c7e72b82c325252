package com.zenlanex.smart.gzlminiapp.ide.impl.deal

/**
 * Params of the IDE's "call" request: the native module, its method and the JSON arguments.
 */
class ClientCallData {
    var moduleName: String? = null
    var funName: String? = null
    var params: String? = null
}
