// Stand-in for the vendor map module's point bean: a latitude and longitude (mini apps send
// {latitude, longitude}).
package com.calverex.smart.map.bean

import com.alibaba.fastjson.annotation.JSONField

class ThingLatLonPoint {
    @JSONField(alternateNames = ["latitude"])
    var lat: Double = 0.0

    @JSONField(alternateNames = ["longitude"])
    var lng: Double = 0.0
}
