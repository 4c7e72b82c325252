package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage

/** A page that a container activity holds: its tag, arguments, web view page and view. */
data class PageBean(
    val tag: String?,
    val bundle: Bundle?,
    val webViewPage: IWebViewPage?,
    val view: View?
)
