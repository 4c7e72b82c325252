package unnamed

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum

/**
 * The chain keeps only its head. setCallback and stop reach later links only if each interceptor
 * forwards to the one set through setNext.
 */
class ActivatorInterceptorChain(private val firstInterceptor: ActivatorInterceptor) : ActivatorChainApi {

    override fun setCallback(request: ActivatorRequest) {
        firstInterceptor.setCallback(request)
    }

    override fun stop() {
        firstInterceptor.intercept()
    }

    companion object FACTORY {

        /**
         * Builds a chain of the form before -> mode interceptor -> after, skipping absent ends.
         */
        fun create(active: ThingDeviceActiveModeEnum, beforeInterceptor: ActivatorInterceptor?, afterInterceptor: ActivatorInterceptor?): ActivatorInterceptorChain {
            // Several modes share an activator: INFRARED and GPRS, BLE_WIFI and MULT_MODE, and
            // MULT_BLE and BLE_WIFI_BLE_FIRST. Any mode not listed falls back to
            // SingleBleActivator, so every mode yields a chain.
            val activeInterceptor = when (active) {
                ThingDeviceActiveModeEnum.EZ -> EzActivator()
                ThingDeviceActiveModeEnum.AP -> ApActivator()
                ThingDeviceActiveModeEnum.QC -> QcActivator()
                ThingDeviceActiveModeEnum.WN -> WnActivator()
                ThingDeviceActiveModeEnum.SUB -> SubActivator()
                ThingDeviceActiveModeEnum.NB -> NbActivator()
                ThingDeviceActiveModeEnum.INFRARED, ThingDeviceActiveModeEnum.GPRS -> InfraredGprsActivator()
                ThingDeviceActiveModeEnum.QR -> QrCodeActivator()
                ThingDeviceActiveModeEnum.SINGLE_BLE -> SingleBleActivator()
                ThingDeviceActiveModeEnum.BLE_WIFI, ThingDeviceActiveModeEnum.MULT_MODE -> BleWifiActivator()
                ThingDeviceActiveModeEnum.MESH_GW -> MeshGatewayActivator()
                ThingDeviceActiveModeEnum.MESH_SUB -> MeshSubActivator()
                ThingDeviceActiveModeEnum.SIGMESH_SUB -> SigMeshSubActivator()
                ThingDeviceActiveModeEnum.LIGHTNING -> LightningActivator()
                ThingDeviceActiveModeEnum.FREE_PASS -> FreePassActivator()
                ThingDeviceActiveModeEnum.GW_ROUTER -> GatewayRouterActivator()
                ThingDeviceActiveModeEnum.EZ_NO_BIND -> EzNoBindActivator()
                ThingDeviceActiveModeEnum.QC_NO_WIFI -> CameraActivator()
                ThingDeviceActiveModeEnum.MULT_BLE, ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST -> MultiBleActivator()
                ThingDeviceActiveModeEnum.ZIGBEE_SUB -> ZigbeeSubActivator()
                ThingDeviceActiveModeEnum.BLE_CAT1 -> BleCat1Activator()
                ThingDeviceActiveModeEnum.BT_QRCODE -> BtQrCodeActivator()
                ThingDeviceActiveModeEnum.VIRTUAL -> VirtualActivator()
                ThingDeviceActiveModeEnum.DIRECT_CONNECTION -> DirectConnectionActivator()
                ThingDeviceActiveModeEnum.BEACON -> BeaconActivator()
                else -> SingleBleActivator()
            }

            // When both ends are null, the mode interceptor stands alone with no next link.
            if (beforeInterceptor != null && afterInterceptor != null) {
                beforeInterceptor.setNext(activeInterceptor)
                activeInterceptor.setNext(afterInterceptor)
            } else if (beforeInterceptor != null) {
                beforeInterceptor.setNext(activeInterceptor)
            } else if (afterInterceptor != null) {
                activeInterceptor.setNext(afterInterceptor)
            }

            // The after interceptor is never the head, because the mode interceptor always exists
            // and comes before it.
            val firstInterceptor = beforeInterceptor ?: activeInterceptor
            return ActivatorInterceptorChain(firstInterceptor)
        }
    }
}
