package unnamed

import com.calverex.smart.android.common.utils.L
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps one bluetooth scanner per device discovery callback.
 */
internal object BlueScanOperator {

    private const val TAG = "BlueScanOperator"

    /**
     * The concurrent map lets callers on different threads share the cache. Entries are found by
     * the listener's equals and hashCode.
     */
    private val blueScanCacheMap: ConcurrentHashMap<DeviceDiscoveryListener, BlueScanManager> =
        ConcurrentHashMap<DeviceDiscoveryListener, BlueScanManager>()

    /**
     * Removes and stops the scanner cached for [deviceFoundCallback].
     *
     * @return true if a scanner was cached for the callback
     */
    fun clear(deviceFoundCallback: DeviceDiscoveryListener): Boolean {
        // The scanner is removed before it is stopped, so a later getOrCreateScanner for the same
        // listener builds a fresh one.
        if (blueScanCacheMap[deviceFoundCallback] != null) {
            val scan = blueScanCacheMap.remove(deviceFoundCallback)
            scan!!.stopScan()
            L.d(TAG, "clear success : $blueScanCacheMap")
            return true
        }
        L.d(TAG, "clear failure !")
        return false
    }

    /**
     * Returns the scanner cached for [deviceFoundCallback], creating one if none exists.
     */
    fun getOrCreateScanner(deviceFoundCallback: DeviceDiscoveryListener): BlueScanManager {
        // Repeated calls for the same listener return the same scanner until clear removes it.
        if (blueScanCacheMap[deviceFoundCallback] == null) {
            blueScanCacheMap.put(deviceFoundCallback, BlueScanManager.create())
            L.d(TAG, "new one : $blueScanCacheMap")
        }
        return blueScanCacheMap[deviceFoundCallback]!!
    }
}
