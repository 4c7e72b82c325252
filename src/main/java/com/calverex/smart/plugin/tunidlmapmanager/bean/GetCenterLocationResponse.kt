package com.calverex.smart.plugin.tunidlmapmanager.bean

/**
 * getCenterLocation's answer: the camera's centre.
 */
class GetCenterLocationResponse(val longitude: Double, val latitude: Double)
