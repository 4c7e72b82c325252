// Stand-in for the vendor device-list module's data service (not served; the app registers none, so
// callers find no service and skip it). Only the member the scene module calls.
package com.calverex.smart.device.list.api.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.list.api.data.IDeviceDataApi

/** The device list's data, as a module service. */
abstract class AbsDeviceDataService : MicroService() {
    abstract fun getDataApi(): IDeviceDataApi?
}
