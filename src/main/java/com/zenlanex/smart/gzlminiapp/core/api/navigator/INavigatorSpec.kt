/*
 * Declares URL-based page navigation; every method takes a nullable URL and reports through a
 * non-null IChannelCallback, and navigateBackByDelta also takes a nullable step count.
 */
package com.zenlanex.smart.gzlminiapp.core.api.navigator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback

interface INavigatorSpec {
    fun navigateTo(url: String?, pageType: String?, callback: IChannelCallback)
    fun navigateBackByDelta(url: String?, delta: Int?, callback: IChannelCallback)
    fun redirectTo(url: String?, callback: IChannelCallback)
    fun switchTab(url: String?, callback: IChannelCallback)
    fun reLaunch(url: String?, callback: IChannelCallback)
}
