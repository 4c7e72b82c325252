package com.zenlanex.smart.gzlminiapp.core.difflayer.widget

import android.content.Context
import android.widget.FrameLayout

/**
 * The container beneath a page's WebView that holds the page's same-layer native views (one
 * [DiffLayerScrollableViewGroup] each); touches the WebView does not take reach it.
 */
class DLSVGParent(context: Context) : FrameLayout(context)
