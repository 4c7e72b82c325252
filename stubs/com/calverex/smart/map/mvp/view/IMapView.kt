// Stand-in for the vendor map module's view callbacks (what the map reports to its host) and its
// marker info-window view.
package com.calverex.smart.map.mvp.view

import android.view.View
import com.calverex.smart.map.bean.ThingLatLonAddress
import com.calverex.smart.map.bean.ThingMapAddress
import com.calverex.smart.map.inter.IThingMapMarker
import com.calverex.smart.map.inter.ThingMapLocation

interface IMapView {
    fun onMapClick(location: ThingMapLocation?)
    fun mapMove()
    fun onCameraChangeFinish(location: ThingMapLocation?)
    fun mapViewReady()
    fun mapViewFail()
    fun noLocationGPS()
    fun onMyLocationChanged(position: ThingMapLocation?)
    fun showAddress(address: String?)
    fun updateGeofenceCircleRadiusMeters(distance: Double)
    fun showDetailedAddress(address: String?)
    fun onMarkerClick(marker: IThingMapMarker?)
    fun onMarkerInfoWindowClick(marker: IThingMapMarker?)
    fun showRadius(radius: String?)
    fun showPlacesAddresses(addresses: MutableList<ThingLatLonAddress>?)
    fun showAddress(mapAddress: ThingMapAddress?)
    fun nextStatus(canNext: Boolean)
    fun showNoPermissionTip(isShow: Boolean) {}
}

interface IInfoWindowView {
    fun getInfoView(): View
    fun renderView(title: String?, content: String?)
    fun renderView(marker: IThingMapMarker?)
}
