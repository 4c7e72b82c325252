package com.zenlanex.smart.gzlminiapp.webview.js_engine

/**
 * Outcome of JSEngine.executeScript: onError gets the numbered messages of every path that failed.
 */
interface IExecuteCallBack {
    fun onSuccess()

    fun onError(errInfo: String?)
}
