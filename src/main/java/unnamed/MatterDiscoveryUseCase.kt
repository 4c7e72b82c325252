/*
 * Runs Matter device discovery as a scan task, using the discovery activator from
 * ThingActivatorDeviceCoreKit. doScan starts discovery and passes each non-null device found to
 * scanInnerCallback. An error stops discovery, as does stopScan. If the kit returns no activator,
 * both methods do nothing.
 */
package unnamed

import com.calverex.sdk.matter.activator.IDynamicDiscoveryListener
import com.calverex.sdk.matter.activator.IMatterDiscoveryActivator
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.sdk.bean.ThingMatterDiscovery

class MatterDiscoveryUseCase : BaseScanTask() {
    private val matterActivator: IMatterDiscoveryActivator? =
        ThingActivatorDeviceCoreKit.getMatterDiscoverInstance()
    override fun doScan() {
        logi("matter startDiscovery")
        matterActivator?.startDiscovery(object : IDynamicDiscoveryListener {
            override fun onError(errorCode: String?, errorMsg: String?) {
                loge("matter onError : $errorCode , $errorMsg")
                // After an error, discovery stops and is not restarted here; only a new doScan
                // call starts it again.
                matterActivator?.stopDiscovery()
            }

            override fun onFound(discovery: ThingMatterDiscovery?) {
                logi("matter onFound + $discovery")
                discovery?.let {
                    scanInnerCallback.onMatterDeviceDiscovered(it)
                }
            }
        })
    }

    override fun stopScan() {
        matterActivator?.stopDiscovery()
    }
}
