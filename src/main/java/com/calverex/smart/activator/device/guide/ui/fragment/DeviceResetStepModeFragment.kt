package com.calverex.smart.activator.device.guide.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.device.discover.fragment.ThingDiscoverDeviceFragment
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.impl.ActivatorDeviceGuideServiceManager
import com.calverex.smart.activator.device.guide.ui.activity.ConfigPlayVideoActivity
import com.calverex.smart.activator.device.guide.ui.presenter.DeviceMobileScanConfigPresenter
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.GatewayDataUtils
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.uispecs.component.toast.ThingToast

/**
 * The reset-step page of the device guide, shown inside the activation host or the reset guide.
 * Once the device is reset, a Wi-Fi way goes on to the Wi-Fi page; when the Wi-Fi is already known
 * (a Wi-Fi-only category starts at the Wi-Fi page), the device is paired. A sub-device goes on to the
 * sub-device search of the gateway chosen for it, a wired gateway or a Bluetooth device to the search result. Where the category has a video of the reset for the
 * way, a link plays it.
 */
class DeviceResetStepModeFragment : Fragment() {
    private val resetViewModel by activityViewModels<ActivatorResetViewModel>()
    private var activePresenter: DeviceMobileScanConfigPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activator_fragment_device_reset, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_reset_next).setOnClickListener { next() }
        val videoUrl = videoUrl(resetViewModel.linkMode)
        if (!videoUrl.isNullOrEmpty()) {
            view.findViewById<View>(R.id.tv_reset_video).apply {
                visibility = View.VISIBLE
                setOnClickListener { ConfigPlayVideoActivity.actionStart(activity, videoUrl, it) }
            }
        }
    }

    /** The category's video of the reset for the pairing way [mode], if it has one. */
    private fun videoUrl(mode: Int): String? {
        val display = ActivatorContext.getTargetActivatorCategory()?.display ?: return null
        return when (mode) {
            ConfigModeEnum.EZ.type -> display.ezVideoUrl
            ConfigModeEnum.AP.type -> display.apVideoUrl
            ConfigModeEnum.QC.type -> display.qcVideoUrl
            ConfigModeEnum.ZIGSUB.type -> display.zigsubVideoUrl
            ConfigModeEnum.SUB433.type -> display.sub433VideoUrl
            ConfigModeEnum.NB.type -> display.nbVideoUrl
            ConfigModeEnum.GPRS.type -> display.gprsVideoUrl
            ConfigModeEnum.BT.type -> display.btVideoUrl
            ConfigModeEnum.QRCODE.type -> display.qrVideoUrl
            else -> null
        }
    }

    private fun next() {
        val mode = resetViewModel.linkMode
        if (mode == ConfigModeEnum.ZIGSUB.type || mode == ConfigModeEnum.SUB433.type) {
            chooseGateway { id ->
                ActivatorMesophereKit.launch(requireContext(), MesosphereBean(ActivatorPlugRouterName.PANEL_SEARCH).apply { gwId = id })
            }
            return
        }
        if (mode == ConfigModeEnum.WN.type || mode == ConfigModeEnum.BT.type) {
            // A wired gateway joins the home's network once plugged in, a Bluetooth device is found around
            // the phone: the search result finds and adds it.
            ActivatorDeviceGuideServiceManager.quit(requireContext(), MesosphereBean(ActivatorPlugRouterName.DEVICE_GUIDE))
            return
        }
        if (mode != ConfigModeEnum.EZ.type && mode != ConfigModeEnum.AP.type && mode != ConfigModeEnum.QC.type) return
        if (resetViewModel.ssid.isNullOrEmpty()) {
            // Shown in the host without the guide's navigation, the page has no Wi-Fi page to go to.
            if (parentFragment is NavHostFragment) {
                NavHostFragment.findNavController(this).navigateAction(R.id.action_reset_to_wifi)
            }
            return
        }
        val spaceId = SDKOperateManager.getSpaceId()
        ThingActivatorCoreKit.getCommonBizOpt().getTokenByRelation(spaceId, object : IResultResponse<String?> {
            override fun onSuccess(result: String?) {
                if (!isAdded) return
                activePresenter?.onDestroy()
                activePresenter = DeviceMobileScanConfigPresenter(requireActivity(), spaceId).also {
                    it.bindWifiDevice(mode, resetViewModel.ssid, resetViewModel.pass, result)
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                context?.let { ThingToast.show(it, errorMsg) }
            }
        })
    }

    /**
     * The gateway the sub-device pairs through: the one the guide was opened with, else the home's, picked
     * as the nearby popup picks it (one online gateway is used, several are offered, none asks to add one).
     */
    private fun chooseGateway(go: (String) -> Unit) {
        ActivatorDeviceGuideServiceManager.getDataCache().gwId?.let { return go(it) }
        val gateways = GatewayDataUtils.getGatewayList()
        if (gateways.isEmpty()) {
            val biz = ThingActivatorCoreKit.getCommonBizOpt()
            ThingDiscoverDeviceFragment.remindToConfigGateway(requireActivity(), biz.cacheCableGatewayData ?: biz.cacheWifiGatewayData)
        } else if (gateways.size == 1 && gateways[0].isOnline) {
            go(gateways[0].devId)
        } else {
            val dialog = BottomChooseGatewayDialog(requireActivity(), gateways, true)
            dialog.setGatewayChooseListener(object : BottomChooseGatewayDialog.GatewayChooseListener {
                override fun onCancel() {}
                override fun onGatewayChoose(gwId: String, gwName: String) {
                    dialog.dismiss()
                    go(gwId)
                }

                override fun onSkip() {}
            })
            dialog.show()
        }
    }

    override fun onDestroyView() {
        activePresenter?.onDestroy()
        activePresenter = null
        super.onDestroyView()
    }

    companion object {
        fun getFragment(): Fragment = DeviceResetStepModeFragment()
    }
}
