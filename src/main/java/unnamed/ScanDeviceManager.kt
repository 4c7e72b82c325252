/*
 * Runs one scan session that spans several discovery types and ends it on a timeout. startScan
 * first tears down any earlier run. It then stores the key, builds one scanner per requested type,
 * and starts them all against a single shared ScanInnerPresenter. Finally it arms a main-looper
 * timeout. When the timeout fires, the callback is told the scan finished and the key goes to
 * ActivatorScanManager.stopScan. stopScan stops and clears the scanners, cancels the timeout and
 * clears the session's devices.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge

/**
 * @desc：扫描设备管理器
 */
class ScanDeviceManager {

    private val TAG = "ScanDeviceManager"
    /**
     * Set only in startScan. Every reader comes after that point: the timeout is posted
     * afterwards, and stopScanType returns early unless the state is RUNNING.
     */
    private lateinit var scanKey: ThingActivatorScanKey
    /**
     * Keyed by type, so each type holds at most one scanner, and a duplicate type in the list
     * replaces the instance created earlier.
     */
    private val scanners = mutableMapOf<ThingActivatorScanType, BaseScanTask>()
    private var scanSession: ScanInnerPresenter? = null

    private enum class State {
        READY,
        RUNNING,
        STOP
    }

    @Volatile
    private var state = State.READY

    private val handler = Handler(Looper.getMainLooper())

    private val timeoutRunnable = Runnable {
        stopScanOnTimeout()
    }

    /**
     * The callback hears scanFinish before the key is handed to ActivatorScanManager.stopScan.
     */
    private fun stopScanOnTimeout() {
        logd(" -----  stopScan by countDownHandler !", TAG)
        scanKey.scanCallback.scanFinish()
        ActivatorScanManager.stopScan(scanKey)
    }

    /**
     * A type outside the eight handled cases gets no scanner. A list made only of such types
     * therefore starts nothing, yet startScan still arms the timeout.
     */
    private fun createScanners(scanTypeList: List<ThingActivatorScanType>) {
        scanTypeList.forEach {
            when (it) {
                ThingActivatorScanType.EZ -> {
                    scanners[ThingActivatorScanType.EZ] = EzScanActivator()
                }

                ThingActivatorScanType.FREE_PWD -> {
                    scanners[ThingActivatorScanType.FREE_PWD] = FreePwdScan()
                }

                ThingActivatorScanType.BLUETOOTH -> {
                    scanners[ThingActivatorScanType.BLUETOOTH] = BleDeviceScanner()
                }

                ThingActivatorScanType.LOCAL_GATEWAY -> {
                    scanners[ThingActivatorScanType.LOCAL_GATEWAY] = GatewayScanner()
                }

                ThingActivatorScanType.GW_ROUTER -> {
                    scanners[ThingActivatorScanType.GW_ROUTER] = GwRouterDeviceScanner()
                }

                ThingActivatorScanType.LIGHTNING -> {
                    scanners[ThingActivatorScanType.LIGHTNING] = LightningScanUsecase()
                }

                ThingActivatorScanType.SUB -> {
                    scanners[ThingActivatorScanType.SUB] = SubDeviceScanner()
                }

                ThingActivatorScanType.MATTER -> {
                    scanners[ThingActivatorScanType.MATTER] = MatterDiscoveryUseCase()
                }

                else -> {}
            }
        }
    }

    private fun isRunning() = state == State.RUNNING

    /**
     * Because stopScan runs before the new key is stored, a second call replaces the old scanners,
     * cancels the old timeout and clears the old session. For example, with millisTimeout 30000
     * the timeout fires 30 seconds later unless stopScan runs first.
     */
    fun startScan(scanKey: ThingActivatorScanKey) {
        stopScan()
        this.scanKey = scanKey
        logi("startScan --- scanKey = $scanKey", TAG)
        state = State.RUNNING
        createScanners(this.scanKey.scanBuilder.scanTypeList)
        scanSession = ScanInnerPresenter(this.scanKey, this.scanKey.scanCallback)
        // Every scanner receives the same session, which is built from the key and its callback.
        scanners.values.forEach { it.startScan(this.scanKey.scanBuilder, scanSession!!) }
        handler.postDelayed(timeoutRunnable, this.scanKey.scanBuilder.millisTimeout)
    }

    /**
     * Stops one type's scanner while the others keep running, and the timeout stays armed. An
     * unsupported type is only logged, because remove finds no scanner for it.
     */
    fun stopScanType(scanType: ThingActivatorScanType) {
        if (!isRunning()) {
            logi("this scanManager isnot in scanning")
            return
        }
        if (!scanKey.scanBuilder.scanTypeList.contains(scanType)) {
            loge("current scanmanager isnot support this type")
        }
        scanners.remove(scanType)?.stopScan()
    }

    fun stopScan() {
        // The state becomes STOP only from RUNNING. The teardown below runs in any state, so
        // calling it before a first start just clears empty collections.
        if (isRunning()) {
            state = State.STOP
        }
        scanners.values.forEach { it.stopScan() }
        scanners.clear()
        handler.removeCallbacks(timeoutRunnable)
        scanSession?.clearDevices()
    }
}
