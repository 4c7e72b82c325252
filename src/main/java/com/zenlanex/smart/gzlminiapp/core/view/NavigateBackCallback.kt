/*
 * Wraps a navigateBack channel callback: both results pass straight through, and on success the
 * miniapp is also asked to delete the page by its title after 1000 ms.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult

/**
 * navigateBack 的回调：透传结果，成功时交由小程序处理当前页面
 */
class NavigateBackCallback(
    private val callback: IChannelCallback,
    private val fragment: GZLBaseFragment
) : IChannelCallback {
    override fun fail(result: PluginResult?) {
        callback.fail(result)
    }

    override fun success(result: PluginResult?) {
        callback.success(result)
        fragment.miniApp?.deletePageDelayed(
            fragment.pageViewModel?.pageTitle, 1000
        )
    }
}
