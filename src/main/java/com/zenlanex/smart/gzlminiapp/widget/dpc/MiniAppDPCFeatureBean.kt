package com.zenlanex.smart.gzlminiapp.widget.dpc

/**
 * The "miniContent" feature of the home-page mini-app cards: the content style passed to the widget
 * URL and the widget's width ratio (0 when not set).
 */
class MiniAppDPCFeatureBean {
    var contentStyle: String? = null
    var miniWidgetStyle: Float = 0f
}
