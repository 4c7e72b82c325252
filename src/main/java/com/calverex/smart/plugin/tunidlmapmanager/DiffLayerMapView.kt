/*
 * Embeds a map as a native view in a mini-app page and keeps it in step with the page. createView
 * builds a MapViewPresenter on the UI thread, waits for it and applies the initial props. change
 * re-applies props only when their MD5 differs from the last accepted set. invoke serves the
 * page's API calls, such as addMarkers or moveAlong. Presenter callbacks for taps, callouts and
 * camera moves go back to the page through onEvent. Each marker carries its MarkerBean as tag,
 * which is how markers are found by id. Drawn circles, polygons and polylines are kept in lists so
 * a redraw or onDestroy can remove them.
 */
package com.calverex.smart.plugin.tunidlmapmanager

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.ConditionVariable
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.NativeViewConfig
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.MD5
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.map.bean.ThingLatLonAddress
import com.calverex.smart.map.bean.ThingLatLonPoint
import com.calverex.smart.map.bean.ThingMapAddress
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
import com.calverex.smart.map.mvp.presenter.MapViewPresenter
import com.calverex.smart.map.mvp.view.IInfoWindowView
import com.calverex.smart.map.mvp.view.IMapView
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.calcSizeRatio
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.extraId
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.miniAppId
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.onEvent
import com.calverex.smart.plugin.tunidlmapmanager.bean.GetCenterLocationResponse
import com.calverex.smart.plugin.tunidlmapmanager.bean.MarkerBean
import com.calverex.smart.plugin.tunidlmapmanager.bean.PropCircleBean
import com.calverex.smart.plugin.tunidlmapmanager.bean.PropPolygonBean
import com.calverex.smart.plugin.tunidlmapmanager.bean.PropPolylineBean
import com.calverex.smart.plugin.tunidlmapmanager.impl.DefaultMarkerInfoWindow
import com.calverex.smart.plugin.tunidlmapmanager.utils.ImageUtil
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt

private const val PROP_NAME_POLYLINE = "polyline"
private const val PROP_NAME_POLYGONS = "polygons"
private const val PROP_NAME_CIRCLES = "circles"
private const val API_NAME_ADD_MARKERS = "addMarkers"
private const val API_NAME_REMOVE_MARKERS = "removeMarkers"
private const val API_NAME_MOVE_ALONG = "moveAlong"
private const val API_NAME_MOVE_TO_LOCATION = "moveToLocation"
private const val API_NAME_GET_CENTER_LOCATION = "getCenterLocation"
private const val API_NAME_GET_SCALE = "getScale"

/**
 * 地图 NativeView
 */
@Keep
class DiffLayerMapView(private val ctx: TUNIContext) : BaseDiffLayerView(ctx), IMapView {

    companion object {
        const val TAG = "DiffLayerMapView"

        /**
         * Fallback camera coordinates. They are used whenever a latitude or longitude is missing,
         * is not a BigDecimal in props, or does not parse as a double in an API call.
         */
        private const val DEFAULT_LAT = 39.909201

        private const val DEFAULT_LNG = 116.404177

        /**
         * Zoom used when props carry no parsable scale and when the presenter reports no zoom
         * level.
         */
        private const val DEFAULT_ZOOM_LEVEL = 16f
    }

    /**
     * Set on the UI thread inside createView and cleared in onDestroy. While it is null, change
     * skips and invoke reports INTERNAL_ERROR.
     */
    private var mMapPresenter: MapViewPresenter? = null

    /**
     * The DefaultMarkerInfoWindow built in createView. afterMapCreate hands it to the presenter as
     * the info window.
     */
    var mInfoView: IInfoWindowView? = null

    private var mView: View? = null

    /**
     * Bean id of the marker tapped most recently; mLastSelectedMarkerId holds the one before it.
     * tryChangeMarker updates both of these markers ahead of the others.
     */
    private var mCurrentSelectedMarkerId: Int? = null

    /**
     * Stands in for a regular marker while moveAlong animates it. It is created from that marker's
     * icon and reused by later moveAlong calls for the same marker id.
     */
    private var mMovingMaker: IThingMovingMarker? = null

    /**
     * first is the bean id of the marker that was replaced, second is the moving marker's own id.
     * clearMovingMarker resets this pair together with mMovingMaker.
     */
    private var mMovingMarkerIdPair: Pair<Int, String>? = null

    /**
     * Looked up lazily by tryParseColor and kept once found. A null lookup is tried again on the
     * next color.
     */
    private var mColorService: AbsMiniAppDiffLayerService? = null

    /**
     * True between mapMove and onCameraChangeFinish. change only prints it in its skip log.
     */
    private var isMapMoving = false

    /**
     * MD5 of the last props JSON that change accepted, so an identical props push does nothing.
     */
    private var mLastChangeDataHashCode: String? = null

    private var mLastSelectedMarkerId: Int? = null

    /**
     * True from startSmoothMove until the timer set in moveAlong fires. While it is true,
     * tryChangeMarker does not clear the moving marker.
     */
    private var mMovingMakerIsMoving = false

    /**
     * Multiplier for page sizes such as icon width and height, callout anchors, and line and
     * stroke widths. It is 3.5 until createView replaces it with calcSizeRatio, which gives about
     * 3 on a density-3 screen.
     */
    private var mSizeRatio = 3.5

    var realPath: String? = null

    /**
     * Overlays drawn from props. Before a kind of overlay is redrawn, its list is emptied and its
     * shapes are removed; releaseAllCovers does this for all three.
     */
    private val mIThingMapPolylines: MutableList<IThingMapPolyline> = ArrayList()

    private val mIThingMapCircles: MutableList<IThingMapCircle> = ArrayList()

    private var mIThingMapPolygons: MutableList<IThingMapPolygon> = ArrayList()

    /**
     * Resets mMovingMakerIsMoving after each moveAlong. Its tasks run on the timer's own thread,
     * and onDestroy cancels it.
     */
    private var mMovingTimer: Timer = Timer()

    /**
     * Get the native view‘s config
     */
    override fun getConfig(): NativeViewConfig {
        // Identifies this native view by the page id and view id it was created with.
        val cfg = NativeViewConfig()
        cfg.pageId = pageId
        cfg.nativeViewId = viewId
        return cfg
    }

    override fun onCreate() {

    }

    /**
     * This must run before change or invoke can do anything, since both need mMapPresenter. The
     * size ratio is computed first so that the info window and every later size use it.
     */
    override fun createView(nativeApi: Map<String?, Any?>?): View? {
        mSizeRatio = wrapperContext.calcSizeRatio()
        val infoView = DefaultMarkerInfoWindow(wrapperContext)
        infoView.setSizeRatio(mSizeRatio)
        mInfoView = infoView
        val params = getParamsFormNativeApiData(nativeApi)
        val mapInitConfig = beforeMapCreate(params)
        // The presenter has to be built on the UI thread, so this thread blocks until that work
        // opens the condition. Opening it in finally ends the wait even if creation throws; in
        // that case the returned view is null.
        val conditionVariable = ConditionVariable()
        ThreadEnv.ui().execute {
            try {
                val mapViewPresenter = MapViewPresenter(wrapperContext, this)
                mMapPresenter = mapViewPresenter
                mapViewPresenter.onCreate(null, mapInitConfig)
                afterMapCreate(params)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                conditionVariable.open()
            }
        }

        conditionVariable.block()
        // Null when the presenter could not be created, and getView then returns null as well.
        val view = (mMapPresenter?.mapView) as View?
        mView = view
        return view
    }

    /**
     * Applies the first props to a fresh map: overlays, camera, info window and markers. Existing
     * overlays and markers are removed first, so only what the props describe remains.
     */
    private fun afterMapCreate(params: Map<String, *>) {
        releaseAllCovers()
        addCircles(params)
        addPolygons(params)
        drawPolyline(params)
        mMapPresenter?.apply {
            //set map move to
            if (params["longitude"] != null && params["latitude"] != null) {
                moveCamera(
                    ThingMapLocation().also {
                        it.latitude =
                            (params["latitude"] as? BigDecimal)?.toDouble() ?: DEFAULT_LAT
                        it.longitude =
                            (params["longitude"] as? BigDecimal)?.toDouble() ?: DEFAULT_LNG
                    }, isAnimation = false
                )
            }

            //set info view
            mInfoView?.let {
                setInfoWindowView(it)
            }

            customClearMarkers()

            if (params["markers"] != null) {
                // Markers are round-tripped through JSON to become MarkerBean objects. A markers
                // value that is not a List is ignored.
                if (params["markers"] is List<*>) {
                    val list = ArrayList<MarkerBean>()
                    list.addAll(
                        JSON.parseArray(
                            JSON.toJSONString(params["markers"]),
                            MarkerBean::class.java
                        )
                    )
                    dealMarkerBeans(list)
                }
            }
        }
    }

    /**
     * Scale is read through toString, so "14" and 14 both give zoom 14f, while "abc" gives 16f.
     * Auto-locate is turned off only when the props give both coordinates. With null props the
     * config keeps its own defaults.
     */
    private fun beforeMapCreate(nativeApi: Map<String, *>?): MapInitConfig {
        val config = MapInitConfig()
        nativeApi?.apply {
            config.zoomLevel =
                (this["scale"]?.toString()?.toFloatOrNull() ?: DEFAULT_ZOOM_LEVEL).toFloat()
            config.isAutoLocate =
                !(this["longitude"] != null && this["latitude"] != null)
        }
        return config
    }

    //处理 markerBeans
    private fun dealMarkerBeans(markerBeans: ArrayList<MarkerBean>?) {
        markerBeans?.let { nullCheckList ->
            for (i in nullCheckList.indices) {
                val marker = nullCheckList[i]
                val markerOptions = transformMarkerBeanToOptions(marker)
                mMapPresenter?.addMarker(markerOptions)?.let {
                    it.setTag(marker)
                }
            }
        }
    }

    /**
     * Applies a props update in order. Markers change only when the markers key is present. Then
     * circles, polygons and polyline are drawn, each skipped when its own key is absent. Zoom and
     * camera come last.
     */
    override fun change(nativeApi: Map<String?, Any?>?) {
        @Suppress("SENSELESS_COMPARISON") // if mMapPresenter not init, this would be null.
        if (mMapPresenter == null) {
            L.e(
                TAG,
                "Because isMapMoving = $isMapMoving or mMapPresenter == $mMapPresenter , skip this changeProps"
            )
            return
        }
        val params = getParamsFormNativeApiData(nativeApi)
        val currentData = JSON.toJSONString(params)
        // The hash is saved before the props are applied, so the same props sent twice in a row
        // take effect once.
        val currentHashCode = MD5.md5(currentData)
        if (currentHashCode == null || currentHashCode == mLastChangeDataHashCode) {
            L.e(
                TAG,
                "Because currentHashCode == $currentHashCode or currentHashCode == $mLastChangeDataHashCode , skip this changeProps"
            )
            return
        }
        mLastChangeDataHashCode = currentHashCode
        if (params["markers"] != null) {
            L.d(TAG, "params[\"markers\"] != null ,invoke tryChangeMarker()")
            tryChangeMarker(params)
        } else {
            L.d(TAG, "params[\"markers\"] == null ,skip tryChangeMarker()")
        }
        addCircles(params)
        addPolygons(params)
        drawPolyline(params)
        mMapPresenter?.let {
            val zoomLevel = it.currentZoomLevel
            val scaleLevel = params["scale"]?.toString()?.toFloatOrNull()
            // Zoom changes only when scale parses and differs from the current level, for example
            // scale 14 while the map is at 16.
            if (scaleLevel != null && zoomLevel != scaleLevel) {
                it.zoomTo(scaleLevel, isAnimation = false)
            }
            if (params["longitude"] != null && params["latitude"] != null) {
                // If the camera already sits exactly on the requested point, the method returns;
                // this is the last step, so nothing else is skipped. Unlike afterMapCreate, the
                // move here is animated.
                it.currentCameraPosition.let { _currentCameraPosition ->
                    if (_currentCameraPosition.lat == (params["latitude"] as? BigDecimal)?.toDouble() && _currentCameraPosition.lng == (params["longitude"] as? BigDecimal)?.toDouble()) {
                        return
                    }
                }
                it.moveCamera(
                    ThingMapLocation().also { _result ->
                        _result.latitude =
                            (params["latitude"] as? BigDecimal)?.toDouble() ?: DEFAULT_LAT
                        _result.longitude =
                            (params["longitude"] as? BigDecimal)?.toDouble() ?: DEFAULT_LNG
                    }, isAnimation = true
                )
            }
        }
    }

    /**
     * 尝试对列表中的 marker bean进行属性修改
     *
     */
    private fun tryChangeMarker(mapAttributes: Map<String, *>) {
        //build old markers
        val markers = getMarkers()

        //build at new markers
        val map = ArrayList<MarkerBean>()
        if (mapAttributes["markers"] != null) {
            val markerBeans = mapAttributes["markers"]
            if (markerBeans is List<*> && markerBeans.isNotEmpty()) {
                map.addAll(
                    JSON.parseArray(
                        JSON.toJSONString(mapAttributes["markers"]),
                        MarkerBean::class.java
                    )
                )
            }
        }

        if (markers.isNotEmpty() && map.isNotEmpty()) {
            // A later bean with a duplicate id replaces the earlier one here.
            val newMap = HashMap<Int?, MarkerBean>(map.size)
            for (i in map.indices) {
                newMap[map[i].id] = map[i]
            }

            //update old selected marker
            if (mLastSelectedMarkerId != null) {
                val markerTempBean = newMap.remove(mLastSelectedMarkerId)
                if (markerTempBean != null) {
                    val remove = markers.remove(mLastSelectedMarkerId)

                    if (remove != null) {
                        remove.update(transformMarkerBeanToOptions(markerTempBean))
                        remove.tag = markerTempBean
                    }
                }
            }

            //update select marker
            if (mCurrentSelectedMarkerId != null) {
                val markerTempBean = newMap.remove(mCurrentSelectedMarkerId)
                if (markerTempBean != null) {
                    val remove = markers.remove(mCurrentSelectedMarkerId)
                    if (remove != null) {
                        remove.update(transformMarkerBeanToOptions(markerTempBean))
                        remove.tag = markerTempBean
                    }
                }
            }

            //check moving marker
            if (mMovingMaker != null && !mMovingMakerIsMoving) {
                if (mMovingMarkerIdPair != null) {
                    val movingMarkerMapId = mMovingMarkerIdPair!!.first
                    val filter = newMap.filter { _filterData ->
                        _filterData.key == movingMarkerMapId
                    }
                    if (filter.isNotEmpty()) {
                        L.w(TAG, "filter.isNotNullOrEmpty() clear")
                        clearMovingMarker()
                    }
                } else {
                    L.w(TAG, "clearMovingMarker because mMovingMarkerIdPair == null")
                    clearMovingMarker()
                }
            }

            // Each remaining new bean either updates the existing marker with the same id or is
            // added as a new marker. Each matched old marker is taken out of markers, which leaves
            // only the ones to delete.
            for (entry in newMap) {
                val entryKey = entry.key
                if (markers[entryKey] != null) {
                    markers.remove(entryKey)?.apply {
                        update(transformMarkerBeanToOptions(entry.value))
                        tag = entry.value
                    }
                } else {
                    mMapPresenter?.addMarker(transformMarkerBeanToOptions(entry.value))
                        ?.apply {
                            tag = entry.value
                        }
                }
            }

            // Whatever is still in markers had no bean in the new list and is removed from the
            // map.
            markers.takeIf { _markers ->
                _markers.isNotEmpty()
            }?.forEach { _removeMarker ->
                _removeMarker.value.remove()
            }

            return
        } else {
            customClearMarkers()
            dealMarkerBeans(map)
        }
    }

    /**
     * Removes every drawn circle, polygon and polyline and empties the tracking lists. Markers are
     * not touched.
     */
    private fun releaseAllCovers() {
        mIThingMapPolygons.forEach {
            it.remove()
        }
        mIThingMapPolygons.clear()
        mIThingMapCircles.forEach {
            it.remove()
        }
        mIThingMapCircles.clear()
        mIThingMapPolylines.forEach {
            it.remove()
        }
        mIThingMapPolylines.clear()
    }

    /**
     * Serves the page's API calls by apiName. Every parameter arrives as a string and is parsed
     * here. Each known branch reports through success or fail and returns; any other name ends in
     * INTERNAL_ERROR.
     */
    override fun invoke(
        methodMetadata: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any?>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any?>>?,
    ) {
        val invokeData = methodMetadata.params
        if (mMapPresenter == null) {
            TUNIResultUtil.error(
                fail,
                TUNIPluginError.INTERNAL_ERROR,
                "MapViewPresenter is null"
            )
            return
        }

        when (methodMetadata.apiName) {
            "getScale" -> {
                // The scale is returned inside a JSON string rather than as an object.
                TUNIResultUtil.success(success, JSON.toJSONString(
                    mapOf(
                        Pair("scale", mMapPresenter?.currentZoomLevel ?: DEFAULT_ZOOM_LEVEL)
                    )
                ))
                return
            }

            "getCenterLocation" -> {

                val curLocation = mMapPresenter?.currentCameraPosition

                if (curLocation == null) {
                    TUNIResultUtil.error(
                        fail,
                        TUNIPluginError.INTERNAL_ERROR
                    )
                    return
                }
                // The response constructor takes longitude before latitude.
                TUNIResultUtil.success(
                    success,
                    GetCenterLocationResponse(curLocation.lng, curLocation.lat)
                )
                return
            }

            "moveToLocation" -> {
                // Coordinates that are missing or not numeric fall back to the defaults, and
                // success is reported either way.
                val targetLatString = invokeData["latitude"]
                val targetLngString = invokeData["longitude"]
                mMapPresenter?.apply {
                    val location = ThingMapLocation()
                    location.latitude = targetLatString?.toDoubleOrNull() ?: DEFAULT_LAT
                    location.longitude = targetLngString?.toDoubleOrNull() ?: DEFAULT_LNG
                    moveCamera(location, isAnimation = true)
                }
                TUNIResultUtil.success(success, null)
                return
            }

            "addMarkers" -> {

                val markersJson = invokeData["markers"]

                // Only the exact string "true" clears; "True" or "1" count as false here.
                val clear = invokeData["clear"]?.toBooleanStrictOrNull() ?: false
                var finalData: ArrayList<MarkerBean>?

                try {
                    finalData = ArrayList()
                    finalData.addAll(
                        JSON.parseObject(
                            markersJson,
                            object : TypeReference<List<MarkerBean>>() {}
                        )
                    )
                } catch (e: Exception) {
                    L.w(
                        TAG,
                        "try parse from $markersJson to List failed , ${e.localizedMessage}"
                    )
                    e.printStackTrace()

                    finalData = null
                }

                // When parsing fails, nothing is added, but a requested clear still happens and
                // success is still reported.
                if (clear) {
                    customClearMarkers()
                }
                dealMarkerBeans(finalData)
                TUNIResultUtil.success(success, null)
                return
            }

            "moveAlong" -> {
                // Animates a marker along a path. On the first call for a marker, its static
                // marker is removed and replaced by a moving marker with the same icon. Later
                // calls for the same id reuse it, and a call for a different id drops the previous
                // moving marker first.
                try {
                    val makerIdString = invokeData["markerId"]
                    val markerId = makerIdString?.toIntOrNull()

                    if (markerId == null) {
                        TUNIResultUtil.error(
                            fail,
                            TUNIPluginError.LACK_OF_PARAM,
                            "missing markerId"
                        )
                        return
                    }
                    if (mMapPresenter == null) {
                        TUNIResultUtil.error(
                            fail,
                            TUNIPluginError.INTERNAL_ERROR,
                            "missing MapPresenter"
                        )
                        return
                    }

                    if (mMovingMaker != null) {
                        if (mMovingMarkerIdPair?.first != markerId) {
                            clearMovingMarker()
                        }
                    }

                    // Duration is given in milliseconds, but the moving marker takes whole
                    // seconds: 2400 becomes 2, 1500 becomes 2 and 400 becomes 0. It only goes into
                    // the options when a new moving marker is created; a reused one keeps its
                    // first duration.
                    val totalDuration = (invokeData["duration"]?.toIntOrNull() ?: 1000)
                    val totalDurationSecond = (totalDuration / 1000f).roundToInt()
                    val pathsString = invokeData["path"].toString()
                    var listPaths: ArrayList<ThingLatLonPoint>?
                    try {
                        listPaths = ArrayList()
                        listPaths.addAll(
                            JSON.parseObject(
                                pathsString,
                                object : TypeReference<List<ThingLatLonPoint>>() {}
                            )
                        )
                    } catch (e: Exception) {
                        L.w(
                            TAG,
                            "try parse from $pathsString to List failed , ${e.localizedMessage}"
                        )
                        e.printStackTrace()
                        listPaths = arrayListOf()
                    }

                    // A path that is missing, unparsable or empty ends with an error before any
                    // moving marker is created or started.
                    if (listPaths.isEmpty()) {
                        TUNIResultUtil.error(
                            fail,
                            TUNIPluginError.INTERNAL_ERROR,
                            "path is empty"
                        )
                        return
                    }

                    if (mMovingMaker == null) {
                        // 尝试使用 markerId 判断是否存在marker
                        val findMarker = getMarkers()[markerId]
                        if (findMarker == null) {
                            TUNIResultUtil.error(
                                fail,
                                TUNIPluginError.INTERNAL_ERROR,
                                "Can't found marker which id = $markerId"
                            )
                            return
                        }

                        val icon = findMarker.thingMapMarkerOptions?.icon
                        val movingMakerOption = ThingMapMovingMarkerOptions()
                        movingMakerOption.icon = icon
                        movingMakerOption.totalDuration = totalDurationSecond
                        // The static marker is removed, and the id pair records which bean id it
                        // had. removeMarkers and tryChangeMarker use that id to find the moving
                        // marker.
                        findMarker.remove()
                        mMapPresenter?.drawMovingMarker(movingMakerOption)?.apply {
                            mMovingMarkerIdPair = Pair(markerId, this.id)
                        }?.let {
                            mMovingMaker = it
                        }
                    }
                    mMovingMaker?.apply {
                        this.setPoints(listPaths)
                        mMovingMakerIsMoving = true

                        this.startSmoothMove()
                        //clean moving marker
                        mMovingTimer.schedule(object : TimerTask() {
                            override fun run() {
                                mMovingMakerIsMoving = false
                            }
                        }, totalDurationSecond * 1000L + 150L)
                    }

                    TUNIResultUtil.success(success, null)
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }

            "removeMarkers" -> {
                // markerIds is a JSON int array such as [1,4]. Markers whose bean id is listed are
                // removed, and the moving marker is cleared when its original id is listed.
                // Success is reported even when nothing matched or no ids were sent.
                val markers = mMapPresenter?.markers()
                //check markers are null
                if (invokeData["markerIds"] != null && !markers.isNullOrEmpty()) {
                    val removeIds =
                        JSON.parseObject(invokeData["markerIds"], IntArray::class.java)
                    markers.forEach { _it ->
                        (_it.tag as? MarkerBean)?.let {
                            if (removeIds.contains(it.id)) {
                                _it.remove()
                            }
                        }

                        (mMovingMarkerIdPair)?.let {
                            if (removeIds.contains(it.first)) {
                                clearMovingMarker()
                            }
                        }
                    }
                }
                TUNIResultUtil.success(success, null)
                return
            }
        }

        TUNIResultUtil.error(
            fail,
            TUNIPluginError.INTERNAL_ERROR,
            "not implement this method : ${methodMetadata.apiName}"
        )
        return
    }

    /**
     * Reports a map tap to the page as "tap". The coordinates are null when the presenter passes
     * no location.
     */
    override fun onMapClick(location: ThingMapLocation?) {
        L.d(TAG, "  onMapClick == ${location?.latitude}, ${location?.longitude}")
        // 地图点击
        this.onEvent(
            ctx,
            "tap",
            mapOf(
                Pair("longitude", location?.longitude),
                Pair("latitude", location?.latitude),
            )
        )
    }

    /**
     * Sends at most one begin event per move. The first call closes the isCameraChangeFinish gate,
     * and later calls send nothing until onCameraChangeFinish opens it again.
     */
    override fun mapMove() {
        isMapMoving = true
        if (isCameraChangeFinish) {
            isCameraChangeFinish = false
            L.d(TAG, "  mapMove == ")

            val thingMapLocation = ThingMapLocation()
            thingMapLocation.latitude = mMapPresenter?.currentCameraPosition?.lat ?: DEFAULT_LAT
            thingMapLocation.longitude = mMapPresenter?.currentCameraPosition?.lng ?: DEFAULT_LNG
            thingMapLocation.zoomLevel = mMapPresenter?.currentZoomLevel ?: DEFAULT_ZOOM_LEVEL

            onRegionChange(true, location = thingMapLocation)
        }
    }

    /**
     * Scale falls back from the location's zoom to the presenter's current zoom, then to 16.
     * Missing coordinates fall back to the default point.
     */
    private fun onRegionChange(isStart: Boolean, location: ThingMapLocation?) {
        onEvent(
            ctx,
            "regionchange",
            mapOf(
                Pair("type", if (isStart) "begin" else "end"),
                Pair(
                    "scale",
                    location?.zoomLevel ?: (mMapPresenter?.currentZoomLevel ?: DEFAULT_ZOOM_LEVEL),
                ),
                Pair("longitude", (location?.longitude ?: DEFAULT_LNG)),
                Pair("latitude", (location?.latitude ?: DEFAULT_LAT)),
            )
        )
    }

    /**
     * Starts true so that the first mapMove sends its begin event.
     */
    private var isCameraChangeFinish = true

    override fun onCameraChangeFinish(location: ThingMapLocation?) {
        isMapMoving = false
        isCameraChangeFinish = true
        onRegionChange(false, location)
    }

    override fun mapViewReady() {
        L.d(TAG, "  mapViewReady == ")
    }

    override fun mapViewFail() {
        L.d(TAG, "  mapViewFail == ")
    }

    override fun noLocationGPS() {
        L.d(TAG, "  noLocationGPS == ")
    }

    override fun onMyLocationChanged(position: ThingMapLocation?) {

    }

    override fun showAddress(address: String?) {
        L.d(TAG, "  showAddress == $address")
    }

    override fun updateGeofenceCircleRadiusMeters(distance: Double) {

    }

    override fun showDetailedAddress(address: String?) {
        L.d(TAG, "  showDetailedAddress == $address")
    }

    /**
     * Moves the current selection into mLastSelectedMarkerId before recording the tapped id, so
     * tryChangeMarker can restyle both. A marker without a MarkerBean tag sends markerId null and
     * leaves the selection unchanged.
     */
    override fun onMarkerClick(marker: IThingMapMarker?) {
        var markerId: Int? = null

        marker?.tag?.let {
            if (it is MarkerBean) {
                mLastSelectedMarkerId = mCurrentSelectedMarkerId
                markerId = it.id
                mCurrentSelectedMarkerId = it.id
            }
        }

        onEvent(
            ctx, "markertap", mapOf(
                Pair("markerId", markerId)
            )
        )
    }

    /**
     * Sends "callouttap" with the tapped marker's bean id, or null if it has no MarkerBean tag.
     * The selection is not changed.
     */
    override fun onMarkerInfoWindowClick(marker: IThingMapMarker?) {
        L.d(TAG, "onMarkerInfoWindowClick => ${marker?.id}")
        var markerId: Int? = null
        marker?.tag?.let {
            if (it is MarkerBean) {
                markerId = it.id
            }
        }

        onEvent(
            ctx, "callouttap", mapOf(
                Pair("markerId", markerId)
            )
        )
    }

    override fun showRadius(radius: String?) {

    }

    override fun showPlacesAddresses(addresses: MutableList<ThingLatLonAddress>?) {

    }

    override fun showAddress(mapAddress: ThingMapAddress?) {
        L.d(TAG, "  showAddress == ${mapAddress?.simpleAddress}")
    }

    override fun onResume() {
        mMapPresenter?.onResume()
    }

    override fun onPause() {
        mMapPresenter?.onPause()
    }

    override fun getView(): View? {
        return mView
    }

    /**
     * Markers and the moving marker are cleared while the presenter is still alive. Once
     * mMapPresenter is nulled, change skips and invoke fails with INTERNAL_ERROR. Cancelling the
     * timer stops any pending flag reset.
     */
    override fun onDestroy() {
        clearMovingMarker()

        customClearMarkers()
        mMapPresenter?.onDestroy()
        releaseAllCovers()
        mMovingTimer.cancel()
        mView = null
        mMapPresenter = null
        mInfoView = null
        realPath = null
    }

    override fun getNativeType(): Int {
        return 0
    }

    override fun nextStatus(canNext: Boolean) {
    }

    /**
     * Removes the moving marker unless the map has already removed it, then forgets it and its id
     * pair. A second call with nothing set only resets the nulls.
     */
    private fun clearMovingMarker() {
        if (mMovingMaker != null && !mMovingMaker!!.isRemoved) {
            mMovingMaker?.remove()
        }

        mMovingMaker = null
        mMovingMarkerIdPair = null
    }

    /**
     * Passes the color string to the diff-layer service and uses its getLayerLevel result as the
     * color. Null or empty input, a missing service, or an exception all return defaultColor,
     * which is 0 unless one is given.
     */
    private fun tryParseColor(colorStr: String?, defaultColor: Int = 0): Int {
        var color = defaultColor
        try {
            if (!colorStr.isNullOrEmpty()) {
                if (mColorService == null) {
                    mColorService = MicroServiceManager.getInstance()
                        .findServiceByInterface(AbsMiniAppDiffLayerService::class.java.name)
                            as AbsMiniAppDiffLayerService?
                }

                mColorService?.let {
                    color = it.getLayerLevel(colorStr)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            L.d(TAG, "tryParseColor failed which color is : $colorStr, ${e.localizedMessage}")
        }

        return color
    }

    /**
     * Base64 data is decoded directly. Anything else is resolved to a URI using the mini-app's
     * miniAppId and extraId, then loaded from there. Returns null if loading fails.
     */
    private fun createBitmap(iconPath: String, width: Int?, height: Int?): Bitmap? {
        var iconBitmap: Bitmap?
        if (ImageUtil.isBase64(iconPath)) {
            iconBitmap = ImageUtil.base64ToBitmap(iconPath)
        } else {
            val resultUri = ImageUtil.pathToUri(
                iconPath, ctx.miniAppId, ctx.extraId,
            )
            iconBitmap = ImageUtil.loadBitmapFormSource(resultUri)
        }

        // Scaling needs both width and height; if either is missing, the source size is kept. For
        // width 20, height 30 and ratio 3 the target is 60 by 90, so a 120 by 120 source is scaled
        // by 0.5 and 0.75.
        if (iconBitmap != null && width != null && height != null) {
            val newWidth = width.toFloat() * mSizeRatio.toFloat()
            val newHeight = height.toFloat() * mSizeRatio.toFloat()

            val sourceWidth = iconBitmap.width
            val sourceHeight = iconBitmap.height

            val scaleWidth: Float = newWidth / iconBitmap.width
            val scaleHeight: Float = newHeight / iconBitmap.height
            val matrix = Matrix()
            matrix.postScale(scaleWidth, scaleHeight)

            // 得到新的图片
            iconBitmap = Bitmap.createBitmap(
                iconBitmap,
                0,
                0,
                sourceWidth,
                sourceHeight,
                matrix,
                true,
            )
        }
        return iconBitmap
    }

    /**
     * Anchor offsets are scaled by the size ratio, so anchorX 10 at ratio 3 gives offsetX 30.
     * hasOffset is set only when either anchor is non-zero. The title is the callout content when
     * present, otherwise the bean title.
     */
    private fun transformMarkerBeanToOptions(markerBean: MarkerBean): ThingMapMarkerOptions {
        val markerOptions = ThingMapMarkerOptions()
        markerOptions.icon = createBitmap(markerBean.iconPath, markerBean.width, markerBean.height)
        markerOptions.latitude = markerBean.latitude
        markerOptions.longitude = markerBean.longitude
        markerOptions.offsetX = ((markerBean.callout?.anchorX ?: 0) * mSizeRatio).toInt()
        markerOptions.offsetY = ((markerBean.callout?.anchorY ?: 0) * mSizeRatio).toInt()
        markerOptions.hasOffset =
            (markerBean.callout?.anchorX ?: 0) != 0 || (markerBean.callout?.anchorY ?: 0) != 0
        markerOptions.title = getCallOutTitle(markerBean)
        return markerOptions
    }

    private fun getCallOutTitle(marker: MarkerBean?): String? {
        if (marker?.callout?.content != null) {
            return marker.callout?.content
        }
        return marker?.title
    }

    /**
     * Goes through the presenter, so it does nothing before createView or after onDestroy.
     */
    private fun customClearMarkers() {
        mMapPresenter?.clearMarkers()
    }

    /**
     * Keys each marker by the id of its MarkerBean tag and leaves out markers without such a tag.
     * If two markers share an id, the one iterated last wins.
     */
    private fun getMarkers(): HashMap<Int?, IThingMapMarker> {
        val markers = HashMap<Int?, IThingMapMarker>()
        mMapPresenter?.markers()?.forEach {
            it.tag?.let { markerTag ->
                if (markerTag is MarkerBean) markers[markerTag.id] = it
            }
        }
        return markers
    }

    /**
     * With no polyline key, the current lines stay. With the key, all current lines are removed
     * first, so an empty or unparsable list clears them. The value is read through toString and
     * parsed as JSON.
     */
    private fun drawPolyline(params: Map<String, *>) {
        if (params["polyline"] == null) return
        mIThingMapPolylines.forEach {
            it.remove()
        }
        mIThingMapPolylines.clear()
        val polylineStr = params["polyline"].toString()

        val polilyneTempList = try {
            JSON.parseObject(polylineStr, object : TypeReference<List<PropPolylineBean>>() {})
        } catch (e: Exception) {
            ArrayList<PropPolylineBean>()
        }

        if (polilyneTempList.isEmpty()) {
            return
        }

        polilyneTempList.forEach {

            val _points = it.points

            val mapPolylineOptions =
                ThingMapPolylineOptions()

            // Only dotted lines set the line type; solid lines keep whatever type the options
            // start with.
            if (it.isDottedLine) {
                // 2: dotted line, 0: solid line
                mapPolylineOptions.lineType =
                    if (it.isDottedLine) 2 else 0
            }
            it.color?.apply {
                mapPolylineOptions.color = tryParseColor(this)
            }

            // Width is given in page units, so 4 at ratio 3 draws 12.
            mapPolylineOptions.width = (it.width * mSizeRatio).toFloat()
            // Only shapes the presenter actually drew are tracked, so only those are removed on
            // the next redraw.
            mMapPresenter?.drawPolyline(mapPolylineOptions)?.let { _mapPolyline ->
                _mapPolyline.setPoints(_points)
                mIThingMapPolylines.add(_mapPolyline)
                _mapPolyline
            }

        }
    }

    /**
     * Follows the same replace-all rule as drawPolyline. No circles key keeps the current circles;
     * an empty or unparsable list removes them.
     */
    private fun addCircles(params: Map<String, *>) {
        if (params["circles"] == null) return

        mIThingMapCircles.forEach {
            it.remove()
        }

        mIThingMapCircles.clear()
        val circleStr = params["circles"].toString()

        val circleTempList = try {
            JSON.parseObject(circleStr, object : TypeReference<List<PropCircleBean>>() {})
        } catch (e: Exception) {
            ArrayList<PropCircleBean>()
        }

        if (circleTempList.isEmpty()) {
            return
        }

        circleTempList.forEach {

            val lat = it.latitude
            val lng = it.longitude
            val radius = it.radius
            val strokeWidth = it.strokeWidth
            val fillColor = it.fillColor
            val color = it.color

            val circleOptions =
                ThingMapCircleOptions().apply {
                    latitude = lat
                    longitude = lng
                    this.radius = radius

                    // Colors are set only when given; otherwise the options keep their own
                    // defaults.
                    if (!TextUtils.isEmpty(fillColor)) {
                        this.fillColor = tryParseColor(fillColor)
                    }

                    if (!TextUtils.isEmpty(color)) {
                        this.strokeColor = tryParseColor(color)
                    }

                    // Stroke width is scaled like line width, so 2 at ratio 3 gives 6.
                    this.strokeWidth = (strokeWidth * mSizeRatio).toFloat()
                }

            mMapPresenter?.drawCircle(circleOptions)?.let { _mapCircle ->
                mIThingMapCircles.add(_mapCircle)
                _mapCircle
            }
        }
    }


    /**
     * Follows the same replace-all rule as drawPolyline and addCircles, for polygons with fill and
     * stroke colors and a scaled stroke width.
     */
    private fun addPolygons(params: Map<String, *>) {
        if (params["polygons"] == null) return


        (mIThingMapPolygons as MutableList<IThingMapPolygon>).forEach {
            it.remove()
        }

        (mIThingMapPolygons as MutableList<IThingMapPolygon>).clear()

        val polygonStr = params["polygons"].toString()

        val polylineTempList = try {
            JSON.parseObject(polygonStr, object : TypeReference<List<PropPolygonBean>>() {})
        } catch (e: Exception) {
            ArrayList<PropPolygonBean>()
        }

        if (polylineTempList.isEmpty()) {
            return
        }

        polylineTempList.forEach {

            val pathPoints = it.points

            val polygonOptions =
                ThingMapPolygonOptions().apply {
                    setPoints(pathPoints)
                    if (!TextUtils.isEmpty(it.fillColor)) {
                        this.setFillColor(tryParseColor(it.fillColor))
                    }

                    if (!TextUtils.isEmpty(it.strokeColor)) {
                        this.setStrokeColor(tryParseColor(it.strokeColor))
                    }

                    this.setStrokeWidth((it.strokeWidth * mSizeRatio).toFloat())
                }

            mMapPresenter?.drawPolygon(polygonOptions)?.let { _mapCircle ->
                mIThingMapPolygons.add(_mapCircle)
                _mapCircle
            }
        }
    }

}
