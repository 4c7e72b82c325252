/*
 * Runs interceptors in list order. Each proceed hands the given info to interceptors[index] inside
 * a new chain at index + 1, and past the last interceptor proceed does nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

class RealNavigatorChain(
    private val interceptors: List<INavigatorInterceptor>,
    private val originalInfo: NavigatorInfo,
    private val index: Int = 0
) : INavigatorChain() {

    override val info: NavigatorInfo
        get() = originalInfo

    override fun proceed(info: NavigatorInfo) {
        if (index >= this.interceptors.size) return

        val nextInterceptor = interceptors[index]
        val nextChain = RealNavigatorChain(this.interceptors, info, index + 1)


        nextInterceptor.intercept(nextChain)

    }
}
