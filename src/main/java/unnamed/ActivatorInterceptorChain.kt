/*
 * Turns an activation mode into a linked chain of interceptors and exposes it as an
 * ActiveController. The factory picks one mode-specific interceptor and links it between the
 * optional before and after interceptors with setNext. The chain object keeps only the head, and
 * setCallback and stop act on that head alone. Whether later links run depends on how each
 * interceptor uses its next link.
 */
package unnamed

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum

/**
 * Holds just the head interceptor; the remaining links are stored in the interceptors themselves.
 */
class ActivatorInterceptorChain(private val firstInterceptor: ActiveInterceptor) : ActiveController {

    /**
     * Starts processing by passing the request to the head's onEvent.
     */
    override fun setCallback(request: ActivatorRequest) {
        firstInterceptor.onEvent(request)
    }

    /**
     * Calls intercept on the head only.
     */
    override fun stop() {
        firstInterceptor.intercept()
    }

    /**
     * Each create call builds a new mode interceptor, so separate chains never share one.
     */
    companion object FACTORY {

        /**
         * Builds a chain of the form before -> mode interceptor -> after, skipping absent ends.
         */
        fun create(active: ThingDeviceActiveModeEnum, beforeInterceptor: ActiveInterceptor?, afterInterceptor: ActiveInterceptor?): ActivatorInterceptorChain {
            // Several modes share an activator: INFRARED and GPRS, BLE_WIFI, MULT_MODE and ZIGBEE_SUB, and
            // MULT_BLE and BLE_WIFI_BLE_FIRST. Any mode not listed falls back to
            // BleActiveTask, so every mode yields a chain.
            val activeInterceptor = when (active) {
                ThingDeviceActiveModeEnum.EZ -> EzDeviceActiveUseCase()
                ThingDeviceActiveModeEnum.AP -> ApDeviceActivator()
                ThingDeviceActiveModeEnum.QC -> QcDeviceActiveUseCase()
                ThingDeviceActiveModeEnum.WN -> GatewayActivateUseCase()
                ThingDeviceActiveModeEnum.SUB -> SubDeviceActive()
                ThingDeviceActiveModeEnum.NB -> NbActivateUseCase()
                ThingDeviceActiveModeEnum.INFRARED, ThingDeviceActiveModeEnum.GPRS -> GprsDeviceActivator()
                ThingDeviceActiveModeEnum.QR -> QrCodeActivator()
                ThingDeviceActiveModeEnum.SINGLE_BLE -> BleActiveTask()
                ThingDeviceActiveModeEnum.BLE_WIFI, ThingDeviceActiveModeEnum.MULT_MODE -> MultiModeActivateUseCase()
                ThingDeviceActiveModeEnum.MESH_GW -> MeshGwDeviceActiveUseCase()
                ThingDeviceActiveModeEnum.MESH_SUB -> MeshSubDeviceActiveUseCase()
                ThingDeviceActiveModeEnum.SIGMESH_SUB -> SigMeshActiveTask()
                ThingDeviceActiveModeEnum.LIGHTNING -> LightningDeviceActiveUsecase()
                ThingDeviceActiveModeEnum.FREE_PASS -> FreePassActivator()
                ThingDeviceActiveModeEnum.GW_ROUTER -> GwRouterActive()
                ThingDeviceActiveModeEnum.EZ_NO_BIND -> EzNoBindActivator()
                ThingDeviceActiveModeEnum.QC_NO_WIFI -> CameraActivator()
                ThingDeviceActiveModeEnum.MULT_BLE, ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST -> MultiModeBleActivator()
                ThingDeviceActiveModeEnum.ZIGBEE_SUB -> MultiModeActivateUseCase()
                ThingDeviceActiveModeEnum.BLE_CAT1 -> BleDeviceActiveTask()
                ThingDeviceActiveModeEnum.BT_QRCODE -> QRCodeSingleBleDeviceActiveUseCase()
                ThingDeviceActiveModeEnum.VIRTUAL -> VirtualDeviceActivator()
                ThingDeviceActiveModeEnum.DIRECT_CONNECTION -> DeviceCloudActivator()
                ThingDeviceActiveModeEnum.BEACON -> BeaconActiveUseCase()
                else -> BleActiveTask()
            }

            // setNext is called on the caller's own interceptor objects, so this call alters them.
            // With only an after interceptor, the chain is mode -> after.
            if (beforeInterceptor != null && afterInterceptor != null) {
                beforeInterceptor.setNext(activeInterceptor)
                activeInterceptor.setNext(afterInterceptor)
            } else if (beforeInterceptor != null) {
                beforeInterceptor.setNext(activeInterceptor)
            } else if (afterInterceptor != null) {
                activeInterceptor.setNext(afterInterceptor)
            }

            // The head is the before interceptor when one is given, otherwise the mode
            // interceptor. For before = null and after = A, the chain starts at the mode
            // interceptor and A follows it.
            val firstInterceptor = beforeInterceptor ?: activeInterceptor
            return ActivatorInterceptorChain(firstInterceptor)
        }
    }
}
