package com.calverex.smart.scene.business.service

/**
 * Hands a native scene screen's result back to the RN page that opened it, under the router key
 * the page waits on.
 */
interface RNRouterService {
    fun callbackSuccess(key: String, result: String?)
    fun callbackFailure(key: String)
}
