package com.calverex.smart.plugin.tunidlmapmanager.bean

import com.calverex.smart.map.bean.ThingLatLonPoint

/**
 * A line of the map layer's "polyline" prop.
 */
class PropPolylineBean {
    var points: List<ThingLatLonPoint>? = null
    var color: String? = null
    var width: Double = 0.0
    var isDottedLine: Boolean = false
}
