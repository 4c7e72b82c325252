package com.calverex.smart.plugin.tunidlmapmanager.bean

/**
 * A marker of the map layer's "markers" prop or addMarkers call.
 */
class MarkerBean {
    var id: Int = 0
    var iconPath: String = ""
    var width: Int? = null
    var height: Int? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var title: String? = null
    var callout: CallOutStyleBean? = null
}
