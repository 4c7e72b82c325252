// Stand-in for the vendor map module's map presenter. No map is drawn (a map renderer is not
// rebuilt): the view is a plain empty frame; markers, moving markers and covers are kept in memory,
// the camera keeps the position and zoom it was moved to and reports each move to the IMapView as
// a map does (mapMove, then onCameraChangeFinish).
package com.calverex.smart.map.mvp.presenter

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.calverex.smart.map.bean.ThingLatLonPoint
import com.calverex.smart.map.inter.IThingMapCircle
import com.calverex.smart.map.inter.IThingMapMarker
import com.calverex.smart.map.inter.IThingMapPolygon
import com.calverex.smart.map.inter.IThingMapPolyline
import com.calverex.smart.map.inter.IThingMovingMarker
import com.calverex.smart.map.inter.MapInitConfig
import com.calverex.smart.map.inter.ThingMapCircleOptions
import com.calverex.smart.map.inter.ThingMapLocation
import com.calverex.smart.map.inter.ThingMapMarkerOptions
import com.calverex.smart.map.inter.ThingMapMovingMarkerOptions
import com.calverex.smart.map.inter.ThingMapPolygonOptions
import com.calverex.smart.map.inter.ThingMapPolylineOptions
import com.calverex.smart.map.mvp.view.IInfoWindowView
import com.calverex.smart.map.mvp.view.IMapView

class MapViewPresenter(private val context: Context, private val view: IMapView) {

    var mapView: FrameLayout? = null
        private set

    var currentZoomLevel: Float = 16f
        private set

    var currentCameraPosition: ThingLatLonPoint = ThingLatLonPoint()
        private set

    private var infoWindowView: IInfoWindowView? = null
    private val markers = ArrayList<IThingMapMarker>()
    private var nextId = 0

    fun onCreate(savedInstanceState: Bundle?, config: MapInitConfig) {
        currentZoomLevel = config.zoomLevel
        mapView = FrameLayout(context)
        view.mapViewReady()
    }

    fun setInfoWindowView(infoWindowView: IInfoWindowView) {
        this.infoWindowView = infoWindowView
    }

    fun moveCamera(location: ThingMapLocation, isAnimation: Boolean) {
        view.mapMove()
        currentCameraPosition = ThingLatLonPoint().also {
            it.lat = location.latitude
            it.lng = location.longitude
        }
        view.onCameraChangeFinish(location.also { it.zoomLevel = currentZoomLevel })
    }

    fun zoomTo(zoomLevel: Float, isAnimation: Boolean) {
        currentZoomLevel = zoomLevel
    }

    fun addMarker(options: ThingMapMarkerOptions): IThingMapMarker {
        val marker = Marker((nextId++).toString(), options)
        markers.add(marker)
        return marker
    }

    fun markers(): List<IThingMapMarker> = ArrayList(markers)

    fun clearMarkers() {
        markers.clear()
    }

    fun drawMovingMarker(options: ThingMapMovingMarkerOptions): IThingMovingMarker =
        MovingMarker((nextId++).toString())

    fun drawCircle(options: ThingMapCircleOptions): IThingMapCircle = object : IThingMapCircle {
        override fun remove() {}
    }

    fun drawPolygon(options: ThingMapPolygonOptions): IThingMapPolygon = object : IThingMapPolygon {
        override fun remove() {}
    }

    fun drawPolyline(options: ThingMapPolylineOptions): IThingMapPolyline = object : IThingMapPolyline {
        override fun setPoints(points: List<ThingLatLonPoint>?) {}
        override fun remove() {}
    }

    fun onResume() {}

    fun onPause() {}

    fun onDestroy() {
        markers.clear()
        mapView = null
    }

    private inner class Marker(private val id: String, private var options: ThingMapMarkerOptions) :
        IThingMapMarker {
        private var tag: Any? = null

        override fun getId(): String = id

        override fun getTag(): Any? = tag

        override fun setTag(tag: Any?) {
            this.tag = tag
        }

        override fun getThingMapMarkerOptions(): ThingMapMarkerOptions = options

        override fun update(options: ThingMapMarkerOptions) {
            this.options = options
        }

        override fun remove() {
            markers.remove(this)
        }
    }

    private class MovingMarker(override val id: String) : IThingMovingMarker {
        private var points: List<ThingLatLonPoint> = emptyList()
        override var isRemoved = false

        override fun setPoints(points: List<ThingLatLonPoint>) {
            this.points = points
        }

        override fun startSmoothMove() {}

        override fun remove() {
            isRemoved = true
        }
    }
}
