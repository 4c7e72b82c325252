// Stand-in for the vendor device-list module's data API (not served): only the member the scene
// module calls.
package com.calverex.smart.device.list.api.data

/** The device list's data store. */
interface IDeviceDataApi {
    /** Applies the change [minorData] to the data kept under [dataClass]; [callback] hears whether it applied. */
    fun <T> updateMinorData(dataClass: Class<T>, minorData: Any, callback: ((Boolean) -> Unit)?)
}
