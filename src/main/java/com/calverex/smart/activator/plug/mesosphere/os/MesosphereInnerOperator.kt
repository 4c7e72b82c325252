/*
 * Maps each ActivatorPlugRouterName to the MicroService registered for its plugin interface,
 * looking each one up through MicroServiceManager only when it is first requested. The launch,
 * quit and view operators all read this one cache, so a service resolved for one of them is reused
 * by the others. Names without a case in initService never get an entry, and callers receive null
 * for them.
 */
package com.calverex.smart.activator.plug.mesosphere.os

import com.calverex.smart.activator.activation.ui.plug.api.ActivatorActivationUIService
import com.calverex.smart.activator.auto.scan.plug.api.ActivatorAutoScanService
import com.calverex.smart.activator.device.discover.plug.api.ActivatorDeviceDiscoverService
import com.calverex.smart.activator.device.guide.plug.api.ActivatorDeviceGuideService
import com.calverex.smart.activator.device.list.plug.api.ThingPlugActivatorDeviceListService
import com.calverex.smart.activator.home.entrance.plug.api.ActivatorHomeEntranceService
import com.calverex.smart.activator.input.wifi.plug.api.ActivatorInputWifiService
import com.calverex.smart.activator.panel.search.plug.api.ActivatorPanelSearchService
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.search.result.plug.api.ActivatorSearchResultService
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager

internal object MesosphereInnerOperator {

    /**
     * Cache shared by every caller of getService; the shown code only adds entries and never
     * removes them.
     */
    private var pluginMap = HashMap<ActivatorPlugRouterName, MicroService>()

    /**
     * Each case looks up the service by the plugin interface's class name and stores it under the
     * route name. Nine names are handled, and a name that falls to the else branch leaves the map
     * unchanged.
     */
    private fun initService(pluginName: ActivatorPlugRouterName) {
        when (pluginName) {
            // For example, CONNECT_CLOUD_ACTIVE resolves the service registered for
            // ActivatorActivationUIService, so launching that route reaches the activation UI
            // plugin.
            ActivatorPlugRouterName.CONNECT_CLOUD_ACTIVE -> {
                pluginMap[pluginName] = MicroServiceManager.getInstance()
                    .findServiceByInterface<MicroService>(ActivatorActivationUIService::class.java.name)
            }
            ActivatorPlugRouterName.AUTOSCAN -> {
                pluginMap[pluginName] = MicroServiceManager.getInstance()
                    .findServiceByInterface<MicroService>(ActivatorAutoScanService::class.java.name)
            }
            ActivatorPlugRouterName.DEVICE_GUIDE -> {
                pluginMap[pluginName] = MicroServiceManager.getInstance()
                    .findServiceByInterface<MicroService>(ActivatorDeviceGuideService::class.java.name)
            }
            ActivatorPlugRouterName.DEVICELIST -> {
                pluginMap[pluginName] = MicroServiceManager.getInstance()
                    .findServiceByInterface<MicroService>(ThingPlugActivatorDeviceListService::class.java.name)
            }
            ActivatorPlugRouterName.HOME_ENTRANCE -> {
                pluginMap[pluginName] = MicroServiceManager.getInstance()
                    .findServiceByInterface<MicroService>(ActivatorHomeEntranceService::class.java.name)
            }
            ActivatorPlugRouterName.DEVICE_DISCOVER -> {
                pluginMap[pluginName] = MicroServiceManager.getInstance()
                    .findServiceByInterface<MicroService>(ActivatorDeviceDiscoverService::class.java.name)
            }
            ActivatorPlugRouterName.INPUT_WIFI -> {
                pluginMap[pluginName] = MicroServiceManager.getInstance()
                    .findServiceByInterface<MicroService>(ActivatorInputWifiService::class.java.name)
            }
            ActivatorPlugRouterName.PANEL_SEARCH -> {
                pluginMap[pluginName] = MicroServiceManager.getInstance()
                    .findServiceByInterface<MicroService>(ActivatorPanelSearchService::class.java.name)
            }
            ActivatorPlugRouterName.SEARCH_RESULT -> {
                pluginMap[pluginName] = MicroServiceManager.getInstance()
                    .findServiceByInterface<MicroService>(ActivatorSearchResultService::class.java.name)
            }
            else ->{

            }
        }
    }

    // Resolves the plugin service on first use and caches it.
    fun getService(pluginName: ActivatorPlugRouterName): MicroService? {
        // A missing entry triggers a lookup; if the lookup finds nothing, the next call looks up
        // again instead of remembering the miss.
        val service = pluginMap[pluginName]
        if (service == null) {
            initService(pluginName)
        }
        // The result is read back from the map rather than returned by initService, so an
        // unhandled name yields null.
        return pluginMap[pluginName]
    }
}
