// Stand-in for the vendor map module's option beans and map-object interfaces (markers, moving
// markers, circles, polygons, polylines; camera location; map start config). No map is drawn:
// the objects live in MapViewPresenter's memory.
package com.calverex.smart.map.inter

import android.graphics.Bitmap
import com.calverex.smart.map.bean.ThingLatLonPoint

class MapInitConfig {
    var zoomLevel: Float = 16f
    @set:JvmName("autoLocate")
    var isAutoLocate: Boolean = false

    fun setAutoLocate(autoLocate: Boolean): MapInitConfig {
        isAutoLocate = autoLocate
        return this
    }

    /** The place the camera starts at. */
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    fun setLocation(latitude: Double, longitude: Double): MapInitConfig {
        this.latitude = latitude
        this.longitude = longitude
        return this
    }

    companion object {
        @JvmStatic
        fun defaultMapInitConfig(): MapInitConfig = MapInitConfig()
    }
}

class ThingMapLocation {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var zoomLevel: Float = 0f
}

class ThingMapMarkerOptions {
    var icon: Bitmap? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var offsetX: Int = 0
    var offsetY: Int = 0
    var hasOffset: Boolean = false
    var title: String? = null
}

class ThingMapMovingMarkerOptions {
    var icon: Bitmap? = null
    var totalDuration: Int = 0
}

class ThingMapCircleOptions {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var radius: Double = 0.0
    var fillColor: Int = 0
    var strokeColor: Int = 0
    var strokeWidth: Float = 0f
}

class ThingMapPolygonOptions {
    private var points: List<ThingLatLonPoint>? = null
    private var fillColor: Int = 0
    private var strokeColor: Int = 0
    private var strokeWidth: Float = 0f

    fun setPoints(points: List<ThingLatLonPoint>?) { this.points = points }
    fun setFillColor(color: Int) { fillColor = color }
    fun setStrokeColor(color: Int) { strokeColor = color }
    fun setStrokeWidth(width: Float) { strokeWidth = width }
}

class ThingMapPolylineOptions {
    var lineType: Int = 0
    var color: Int = 0
    var width: Float = 0f
}

interface IThingMapCover {
    fun remove()
}

interface IThingMovingMarker : IThingMapCover {
    val id: String
    val isRemoved: Boolean
    fun setPoints(points: List<ThingLatLonPoint>)
    fun startSmoothMove()
}

interface IThingMapCircle : IThingMapCover

interface IThingMapPolygon : IThingMapCover

interface IThingMapPolyline : IThingMapCover {
    fun setPoints(points: List<ThingLatLonPoint>?)
}
