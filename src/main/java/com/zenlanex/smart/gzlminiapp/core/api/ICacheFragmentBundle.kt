/*
 * Read-only access to a cached page, its view, container page id and saved bundle.
 */
package com.zenlanex.smart.gzlminiapp.core.api

import android.os.Bundle
import android.view.View

/**
 * 缓存的 [webViewPage]、视图、标签与参数
 */
interface ICacheFragmentBundle {
    fun getCurrentPage(): IWebViewPage?

    fun getFragmentView(): View?

    fun getContainerPageId(): String?

    fun getCacheBundle(): Bundle?
}
