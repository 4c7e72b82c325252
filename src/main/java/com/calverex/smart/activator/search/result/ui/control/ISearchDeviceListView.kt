package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.search.result.plug.api.bean.ThingDisplayActiveBean

/** The search-result screen as its presenter drives it. */
internal interface ISearchDeviceListView {
    /** The devices listed, in the order they were found. */
    val allData: List<ThingDisplayActiveBean>

    fun findDevice(bean: ThingDisplayActiveBean)

    fun isClickSkip(): Boolean

    fun itemProcessEffect(beans: List<ThingDisplayActiveBean>, timeOut: Long)

    fun itemInfoEdit(bean: ThingDisplayActiveBean)

    /** A device's state changed (activated or failed). */
    fun itemStateChanged(bean: ThingDisplayActiveBean)

    fun openWifiInput(supportSkip: Boolean)

    fun retryWiFiInput(bean: ThingDisplayActiveBean, wifiList: List<ThingActiveWifiInfoBean>)
}
