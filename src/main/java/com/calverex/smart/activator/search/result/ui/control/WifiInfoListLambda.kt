/*
 * Callback that receives the Wi-Fi list for a device. An empty list cancels the device's resumed
 * activation through the presenter unless isPlugPlay is set; in every other case the view shows
 * Wi-Fi input with the list.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.search.result.plug.api.bean.ThingDisplayActiveBean

internal class WifiInfoListLambda(
    private val dev: ThingDisplayActiveBean,
    private val presenter: SearchDeviceListPresenter
) : Function1<List<ThingActiveWifiInfoBean>, Unit> {
    override fun invoke(it: List<ThingActiveWifiInfoBean>) {
        if (!dev.isPlugPlay && it.isEmpty()) {
            presenter.cancelResumeActiveDevice(dev)
        } else {
            presenter.mView.retryWiFiInput(dev, it)
        }
    }
}
