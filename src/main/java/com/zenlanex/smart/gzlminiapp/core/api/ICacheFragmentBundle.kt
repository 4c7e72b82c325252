package com.zenlanex.smart.gzlminiapp.core.api

import android.os.Bundle
import android.view.View

/**
 * 缓存的 [webViewPage]、视图、标签与参数
 */
interface ICacheFragmentBundle {
    /**
     * Every member is nullable, so callers must check each one before use.
     */
    val webViewPage: IWebViewPage?

    val fragmentView: View?

    val tag: String?

    val arguments2: Bundle?
}
