/*
 * Activates a single Bluetooth LE device from its uuid and a relation id, with a one-second
 * countdown as an overall timeout. start checks the input and queries the relation for the uuid
 * through ActivatorBusiness. Only when that lets it continue does it start a BLE scan and the
 * countdown together. A scan result that matches the uuid or MAC goes to a new BLE activator,
 * whose callbacks report bind, success, limit or error. Success, timeout and stop all shut the
 * shared scheduler down. Ticks run on the scheduler thread, and the timeout error is posted to the
 * main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IBleActivatorListener
import com.calverex.smart.sdk.bean.BleActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class QRCodeSingleBleDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * 设备联网配网的 uuid
     */
    private var uuid: String? = null

    /**
     * The default of 120000 ms is replaced by start, which derives it from builder.timeOut in
     * seconds.
     */
    private var timeoutMillis: Long = 120000

    /**
     * Counted down by onCountdownTick. The derived default is 120, and start overwrites it.
     */
    private var remainingSeconds: Long = (timeoutMillis / 1000)

    /**
     * Taken from the builder and used as the home id of each BLE activation.
     */
    private var relationId: Long = 0

    private val logTag = "QRCodeSingleBleDeviceActiveUseCase"

    private var requester = ActivatorBusiness()

    /**
     * A single thread runs the countdown. Once it is shut down by a timeout, a success or stop, it accepts
     * no new tasks, so the countdown can run only once per instance.
     */
    private val scheduler = Executors.newScheduledThreadPool(1)

    /**
     * Runs the action at once on the main thread; otherwise it posts the action to a Handler on
     * the main looper.
     */
    private fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke()
        } else {
            Handler(Looper.getMainLooper()).post { action.invoke() }
        }
    }

    private fun startCountdown(listener: IThingDeviceActiveListener) {
        val delay: Long = 0
        val period: Long = 1000
        val timeUnit = TimeUnit.MILLISECONDS
        // With zero delay the first tick runs right away, then every 1000 ms until the scheduler
        // is shut down.
        scheduler.scheduleAtFixedRate({ onCountdownTick(listener) }, delay, period, timeUnit)
    }

    private fun onLeScanResult(uuid: String, mac: String?, listener: IThingDeviceActiveListener, scanDeviceBean: ScanDeviceBean) {
        logActiveStep("startLeScan : onResult:${scanDeviceBean.name},${scanDeviceBean.uuid}")

        // A scanned device matches by uuid or, failing that, by its upper-cased MAC address
        if (scanDeviceBean.uuid != uuid) {
            // The given mac is compared as it is, so it matches only when passed in upper case. A
            // null mac never matches.
            if (!TextUtils.equals(scanDeviceBean.mac.uppercase(Locale.ROOT), mac)) {
                return
            }
        }

        listener.onFind(scanDeviceBean.id)
        // Every matching scan result starts its own activation; the scan is not stopped here
        // first.
        activateDevice(scanDeviceBean, listener)
    }

    private fun activateDevice(scanDeviceBean: ScanDeviceBean, listener: IThingDeviceActiveListener) {
        val bleActivatorBean = BleActivatorBean(scanDeviceBean)
        bleActivatorBean.homeId = relationId
        bleActivatorBean.address = scanDeviceBean.address

        bleActivatorBean.deviceType = scanDeviceBean.deviceType
        bleActivatorBean.uuid = scanDeviceBean.uuid
        bleActivatorBean.productId = scanDeviceBean.productId

        val bleActivator = ThingActivatorDeviceCoreKit.activator.newBleActivator()
        bleActivator.startActivator(bleActivatorBean, object : IBleActivatorListener {
            override fun onSuccess(deviceBean: DeviceBean) {
                logActiveStep("onSuccess: deviceBean = ${deviceBean.name}")
                // Stops the countdown so no timeout follows a success. onBind is sent before
                // onActiveSuccess.
                scheduler.shutdown()

                listener.onBind(deviceBean.devId)
                listener.onActiveSuccess(deviceBean)
            }

            override fun onFailure(code: Int, msg: String?, handle: Any?) {
                if (handle is ConfigErrorBean) {
                    // A ConfigErrorBean that yields a limit bean is reported as a limit only. Any
                    // other failure becomes an error carrying the numeric code as text and this
                    // use case's uuid.
                    val limitBean = buildLimitBean(handle, scanDeviceBean.uuid, ThingDeviceActiveModeEnum.SINGLE_BLE)
                    if (limitBean != null) {
                        listener.onActiveLimited(limitBean)
                        return
                    }
                }

                loge("onActiveError: code = $code  msg = $msg", logTag)
                listener.onActiveError(
                    buildErrorBeanWithDefaults(code.toString(), msg, ThingDeviceActiveModeEnum.SINGLE_BLE, uuid)
                )
            }
        })
    }

    private fun startBleScan(uuid: String, mac: String?, listener: IThingDeviceActiveListener, timeout: Long) {
        // The scan accepts both SINGLE_QR and SINGLE scan types and ends after timeout
        // milliseconds.
        val scanSetting = LeScanSetting.Builder()
            .setTimeout(timeout)
            .addScanType(ScanType.SINGLE_QR)
            .addScanType(ScanType.SINGLE)
            .build()

        ThingActivatorDeviceCoreKit.bleOperator.startLeScan(scanSetting) { scanDeviceBean ->
            onLeScanResult(uuid, mac, listener, scanDeviceBean)
        }
    }

    // Runs once a second; reports a timeout on the main thread when the remaining seconds run out
    private fun onCountdownTick(listener: IThingDeviceActiveListener) {
        // The post-decrement compares the old value. With timeOut 3 the ticks see 3, 2, 1 and 0,
        // so the timeout error fires on the fourth tick, about 3 s after the countdown starts.
        val remaining = remainingSeconds--
        if (remaining <= 0) {
            scheduler.shutdown()
            runOnMainThread {
                listener.onActiveError(
                    buildErrorBeanWithDefaults("", "time out", ThingDeviceActiveModeEnum.SINGLE_BLE, uuid)
                )
            }
        }
    }

    fun queryRelation(gId: Long, uuid: String, listener: IThingDeviceActiveListener?, callback: () -> Unit) {
        // On failure the callback still runs, so scanning goes ahead. Only a success whose text
        // contains errorMsg stops the flow: it reports the fixed code shown and skips the
        // callback, so the scan and countdown never start.
        requester.fetchDevId(gId, uuid, object : Business.ResultListener<String> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                callback.invoke()
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                // A result carrying an errorMsg is reported as an activation error instead of continuing
                if (bizResult != null && bizResult.contains("errorMsg")) {
                    listener?.onActiveError(
                        buildErrorBeanWithDefaults("207302", bizResult, ThingDeviceActiveModeEnum.SINGLE_BLE, this@QRCodeSingleBleDeviceActiveUseCase.uuid)
                    )
                } else {
                    callback.invoke()
                }
            }
        })
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        uuid = builder.uuid
        // With timeOut 60, the scan gets 60000 ms and the countdown 60 ticks. Both values are set
        // before validation.
        timeoutMillis = (builder.timeOut * 1000).toLong()
        remainingSeconds = builder.timeOut.toLong()

        // uuid is stored before this check, so stop still sees it after an early return.
        if (TextUtils.isEmpty(uuid) || builder.relationId <= 0) {
            return builder.listener.onActiveError(
                buildErrorBeanWithDefaults(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.SINGLE_BLE)
            )
        }
        relationId = builder.relationId
        // The scan and countdown start only through this callback, once the relation query has
        // answered.
        queryRelation(relationId, builder.uuid, builder.listener) {
            startBleScan(builder.uuid, builder.mac, builder.listener, timeoutMillis)
            startCountdown(builder.listener)
        }
    }

    override fun stop() {
        logActiveStep("stop")
        // The scan and activator are stopped only when a uuid was given. A new BLE activator is
        // created to stop the activation running for that uuid.
        if (!TextUtils.isEmpty(uuid)) {
            ThingActivatorDeviceCoreKit.bleOperator.stopLeScan()
            val activator = ThingActivatorDeviceCoreKit.activator.newBleActivator()
            activator.stopActivator(uuid)
        }
        // Also ends a countdown that is still running, before finishRequest.
        scheduler.shutdown()
        finishRequest()
    }
}
