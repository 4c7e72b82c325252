package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage

/** A page that a container activity holds: its page id, arguments, web view page and the view around it. */
data class PageBean(
    val pageId: String?,
    val bundle: Bundle?,
    val webViewPage: IWebViewPage?,
    val webViewParent: View?
)
