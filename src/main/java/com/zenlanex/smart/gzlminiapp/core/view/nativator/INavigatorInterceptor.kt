/*
 * One routing step, which either calls chain.proceed or ends the chain itself.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

/**
 *  路由拦截器
 */
interface INavigatorInterceptor {
    fun intercept(chain: INavigatorChain)
}
