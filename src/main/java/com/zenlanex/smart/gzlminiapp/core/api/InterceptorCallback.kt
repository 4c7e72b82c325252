/*
 * Interceptor outcome: either continue the intercepted flow or cancel it.
 */
package com.zenlanex.smart.gzlminiapp.core.api

interface InterceptorCallback {
    fun proceed()
    fun cancel()
}
