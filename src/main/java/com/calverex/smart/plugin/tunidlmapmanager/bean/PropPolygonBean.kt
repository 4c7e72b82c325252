package com.calverex.smart.plugin.tunidlmapmanager.bean

import com.calverex.smart.map.bean.ThingLatLonPoint

/**
 * A polygon of the map layer's "polygons" prop.
 */
class PropPolygonBean {
    var points: List<ThingLatLonPoint>? = null
    var strokeWidth: Double = 0.0
    var strokeColor: String? = null
    var fillColor: String? = null
}
