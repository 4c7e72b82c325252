package com.calverex.smart.uibizcomponents.home.devicecard.api

import android.widget.ImageView
import android.widget.TextView

import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean
import com.calverex.smart.widget.ThingSimpleDraweeView

/** A device card's views (null where the card has none) and its feature configuration. */
interface IDeviceCardDescriber {
    fun getSwitchView(): TextView?
    fun getSwitchOnView(): TextView?
    fun getSwitchOffView(): TextView?
    fun getOfflineView(): TextView?
    fun getRoomNameView(): TextView?
    fun getStatusView(): TextView?
    fun getDeviceImageView(): ThingSimpleDraweeView?
    fun getDeviceNameView(): TextView?
    fun getGroupIconView(): TextView?
    fun getArrowView(): TextView?
    fun getDividerView(): TextView?
    fun getSwitchCompatView(): ImageView?
    fun getFeatureBean(): HomeDeviceCardFeatureBean
}
