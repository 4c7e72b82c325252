package com.calverex.smart.uibizcomponents.home.devicecard.api

import android.graphics.Typeface
import android.view.View

import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener

/** What a home device card shows: each value goes to the card's view for it. */
interface IHomeDeviceCardUIBean {
    var switchViewIconFontKey: String
    var switchViewTextColor: Int
    var switchViewVisible: Int
    var switchViewClickListener: View.OnClickListener?
    var switchLeftViewIconFontKey: String
    var switchLeftViewBackgroundRes: Int
    var switchLeftViewClickListener: View.OnClickListener?
    var switchRightViewIconFontKey: String
    var switchRightViewBackgroundRes: Int
    var switchRightViewClickListener: View.OnClickListener?
    var offlineViewIconFontKey: String
    var offlineViewTextColor: Int
    var offlineViewVisible: Int
    var roomViewText: CharSequence?
    var roomViewVisible: Int
    var statusViewText: CharSequence?
    var statusViewTextColor: Int
    var statusViewTypeface: Typeface?
    var statusViewVisible: Int
    var deviceImageViewIconRes: Int
    var deviceImageViewIconUri: String?
    var deviceImageViewPlaceHolder: Int
    var deviceNameViewText: CharSequence?
    var deviceNameClickListener: View.OnClickListener?
    var groupIconViewVisible: Int
    var groupIconViewIconFontKey: String
    var groupIconClickListener: View.OnClickListener?
    var functionArrowViewIconFontKey: String
    var functionArrowViewVisible: Int
    var functionArrowViewClickListener: View.OnClickListener?
    var devFunctionTextViewVisible: Int
    var devFunctionTextViewText: CharSequence?
    var devFunctionTextViewIconFontKey: String
    var devFunctionTextViewClickListener: View.OnClickListener?
    var devFunctionRecyclerViewVisible: Int
    var deviceFunctionItemClickListener: OnDeviceFunctionClickListener?
    var divideViewVisible: Int
    var recommendSceneViewText: String?
    var recommendSceneViewVisible: Int
    var recommendViewClickListener: View.OnClickListener?
    var divideViewIconFontKey: String
    var devFunctionRecyclerViewData: List<HomeDeviceFunctionDataBean>?
    var deviceFunctionItemTypeface: Typeface?
    var switchCompatVisibility: Int
    var switchCompatResource: Int
    var switchCompatClickListener: View.OnClickListener?
    val featureBean: HomeDeviceCardFeatureBean
}
