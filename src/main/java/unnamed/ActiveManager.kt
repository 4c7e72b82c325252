/*
 * Picks a device activation strategy from the builder's activeModel and sends later calls to it.
 * First, startActive asks ThingActivateConfigExt for an interceptor chain for the mode. If one
 * exists, the chain gets the builder wrapped in an ActivatorRequest. Otherwise a when block stores
 * a new use case in activeUseCase and starts it. requestWifiList, resumeActive and stop(uuid) act
 * on that stored use case, and only when it implements the resume or stop extension interface;
 * otherwise they just log. stopActive stops both the use case and the chain, so each call works on
 * whatever the latest startActive left behind.
 */
package unnamed

import com.calverex.smart.activator.core.kit.active.inter.IDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveStopExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.loge

class ActiveManager : IThingActiveManager {

    /**
     * Set only when startActive takes the when branch. It is null before any start and after a
     * mode with no match, and the chain branch leaves the value from an earlier start in place.
     */
    private var activeUseCase: IDeviceActiveUseCase? = null

    /**
     * Overwritten on every startActive, with null when the mode has no chain, so stopActive never
     * reaches a chain from an older start.
     */
    private var activeUseCaseWrapper: ActivatorInterceptorChain? = null
    override fun requestWifiList(
        requestBean: WifiInfoRequestBean,
        callback: IResultResponse<List<ThingActiveWifiInfoBean>>
    ) {
        // The let does not guard against null: with no use case, the is-check fails and the log
        // prints null as the type name.
        activeUseCase.let {
            if (activeUseCase is IDeviceActiveResumeExt) {
                (it as IDeviceActiveResumeExt).requestWifiList(requestBean, callback)
            } else {
                loge("This type [${activeUseCase?.javaClass?.simpleName}] cannot support request wifi list.")
            }
        }
    }

    /**
     * Resuming works only when the current use case implements IDeviceActiveResumeExt; any other
     * use case, or none, just logs.
     */
    override fun resumeActive(builder: ThingResumeActiveBuilder) {
        activeUseCase.let {
            if (it is IDeviceActiveResumeExt) {
                it.resumeActive(builder)
            } else {
                loge(" can not support resumeActive")
            }
        }
    }

    override fun startActive(builder: ThingDeviceActiveBuilder) {
        builder.let {
            // apply writes the lookup result to the field before the null check, so the field
            // always reflects the latest mode, even when no chain exists.
            val activeUseCaseWrapper =
                ThingActivateConfigExt.getActiveUseCase(builder.activeModel).apply {
                    this@ActiveManager.activeUseCaseWrapper = this
                }
            if (activeUseCaseWrapper != null) {
                // A chain takes over the whole request. The return skips the start call at the
                // end, so activeUseCase is neither replaced nor started here.
                activeUseCaseWrapper.setCallback(ActivatorRequest(builder))
                return
            } else {
                // Some modes share one activator: INFRARED and GPRS, BLE_WIFI, MULT_MODE and ZIGBEE_SUB,
                // MULT_BLE and BLE_WIFI_BLE_FIRST. A mode with no match clears activeUseCase.
                when {
                    // Each mode creates a fresh instance on every start; for example, EZ creates a
                    // new EzDeviceActiveUseCase, so no state carries over from an earlier run.
                    it.activeModel == ThingDeviceActiveModeEnum.EZ -> activeUseCase =
                        EzDeviceActiveUseCase()
                    it.activeModel == ThingDeviceActiveModeEnum.AP -> activeUseCase =
                        ApDeviceActivator()
                    it.activeModel == ThingDeviceActiveModeEnum.QC -> activeUseCase =
                        QcDeviceActiveUseCase()

                    it.activeModel == ThingDeviceActiveModeEnum.WN -> activeUseCase =
                        GatewayActivateUseCase()

                    it.activeModel == ThingDeviceActiveModeEnum.SUB -> activeUseCase =
                        SubDeviceActive()

                    it.activeModel == ThingDeviceActiveModeEnum.NB -> activeUseCase =
                        NbActivateUseCase()

                    it.activeModel == ThingDeviceActiveModeEnum.INFRARED ||
                        it.activeModel == ThingDeviceActiveModeEnum.GPRS -> activeUseCase =
                        GprsDeviceActivator()

                    it.activeModel == ThingDeviceActiveModeEnum.QR -> activeUseCase =
                        QrCodeActivator()

                    it.activeModel == ThingDeviceActiveModeEnum.SINGLE_BLE -> activeUseCase =
                        BleActiveTask()

                    it.activeModel == ThingDeviceActiveModeEnum.BLE_WIFI ||
                        it.activeModel == ThingDeviceActiveModeEnum.MULT_MODE -> activeUseCase =
                        MultiModeActivateUseCase()

                    it.activeModel == ThingDeviceActiveModeEnum.MESH_GW -> activeUseCase =
                        MeshGwDeviceActiveUseCase()

                    it.activeModel == ThingDeviceActiveModeEnum.MESH_SUB -> activeUseCase =
                        MeshSubDeviceActiveUseCase()

                    it.activeModel == ThingDeviceActiveModeEnum.SIGMESH_SUB -> activeUseCase =
                        SigMeshActiveTask()

                    it.activeModel == ThingDeviceActiveModeEnum.LIGHTNING -> activeUseCase =
                        LightningDeviceActiveUsecase()

                    it.activeModel == ThingDeviceActiveModeEnum.FREE_PASS -> activeUseCase =
                        FreePassActivator()

                    it.activeModel == ThingDeviceActiveModeEnum.GW_ROUTER -> activeUseCase =
                        GwRouterActive()

                    it.activeModel == ThingDeviceActiveModeEnum.EZ_NO_BIND -> activeUseCase =
                        EzNoBindActivator()

                    it.activeModel == ThingDeviceActiveModeEnum.QC_NO_WIFI -> activeUseCase =
                        CameraActivator()

                    it.activeModel == ThingDeviceActiveModeEnum.MULT_BLE ||
                        it.activeModel == ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST -> activeUseCase =
                        MultiModeBleActivator()

                    it.activeModel == ThingDeviceActiveModeEnum.ZIGBEE_SUB -> activeUseCase =
                        MultiModeActivateUseCase()

                    it.activeModel == ThingDeviceActiveModeEnum.BLE_CAT1 -> activeUseCase =
                        BleDeviceActiveTask()

                    (it.activeModel == ThingDeviceActiveModeEnum.BT_QRCODE) -> activeUseCase =
                        QRCodeSingleBleDeviceActiveUseCase()

                    (it.activeModel == ThingDeviceActiveModeEnum.VIRTUAL) -> activeUseCase =
                        VirtualDeviceActivator()

                    (it.activeModel == ThingDeviceActiveModeEnum.THING_LINK) ->
                        activeUseCase = ThingLinkActiveUseCase()

                    (it.activeModel == ThingDeviceActiveModeEnum.DIRECT_CONNECTION) ->
                        activeUseCase = DeviceCloudActivator()

                    (it.activeModel == ThingDeviceActiveModeEnum.ROUTER_BROADBAND) ->
                        activeUseCase = BroadbandDeviceActiveUseCase()

                    (it.activeModel == ThingDeviceActiveModeEnum.MATTER) ->
                        activeUseCase = MatterActiveUseCase()

                    (it.activeModel == ThingDeviceActiveModeEnum.MATTER_DISCOVERY) ->
                        activeUseCase = MatterDiscoverDeviceUseCase()

                    (it.activeModel == ThingDeviceActiveModeEnum.BEACON) ->
                        activeUseCase = BeaconActiveUseCase()

                    else -> activeUseCase = null
                }
            }
            // Runs only when the when block produced a use case. For an unknown mode,
            // activeUseCase is null, and startActive neither starts anything nor calls the
            // builder's listener.
            activeUseCase?.start(builder)
        }
    }

    /**
     * Stops activation for one device uuid, and only through IDeviceActiveStopExt; stopActive
     * below stops the whole run.
     */
    override fun stop(uuid: String) {
        activeUseCase.let {
            if (it is IDeviceActiveStopExt) {
                it.stop(uuid)
            } else {
                loge("This type [${activeUseCase?.javaClass?.simpleName}] cannot support stop device active.")
            }
        }
    }

    override fun stopActive() {
        // Stops the use case first, then the chain. Both calls are null-safe, so calling this
        // before any start does nothing.
        activeUseCase?.stop()
        activeUseCaseWrapper?.stop()
    }
}
