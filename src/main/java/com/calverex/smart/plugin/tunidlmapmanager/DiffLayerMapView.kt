package com.calverex.smart.plugin.tunidlmapmanager

/**
 * Prop and API names used by the map layer; the string values are the keys exchanged with the mini
 * app.
 */
private const val PROP_NAME_POLYLINE = "polyline"
private const val PROP_NAME_POLYGONS = "polygons"
private const val PROP_NAME_CIRCLES = "circles"
private const val API_NAME_ADD_MARKERS = "addMarkers"
private const val API_NAME_REMOVE_MARKERS = "removeMarkers"
private const val API_NAME_MOVE_ALONG = "moveAlong"
private const val API_NAME_MOVE_TO_LOCATION = "moveToLocation"
private const val API_NAME_GET_CENTER_LOCATION = "getCenterLocation"
private const val API_NAME_GET_SCALE = "getScale"
