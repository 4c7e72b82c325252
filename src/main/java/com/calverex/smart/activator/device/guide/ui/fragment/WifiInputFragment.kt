package com.calverex.smart.activator.device.guide.ui.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.impl.ActivatorDeviceGuideServiceManager
import com.calverex.smart.activator.device.guide.ui.presenter.DeviceMobileScanConfigPresenter
import com.calverex.smart.activator.device.guide.ui.presenter.WifiInputPresenter
import com.calverex.smart.activator.device.guide.ui.view.SwitchConfigWayWindow
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.device.guide.viewmodel.WifiInputViewModel
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.device.net.ui.wifiutil.Wifi
import com.calverex.smart.uispecs.component.toast.ThingToast

/**
 * The Wi-Fi page of the device guide: the Wi-Fi name and password that the device is to join. Once
 * they pass the view model's checks and a pairing token is taken, the device is paired with them. A
 * category with several Wi-Fi ways can be switched to another way here.
 */
class WifiInputFragment : Fragment() {
    private val viewModel by viewModels<WifiInputViewModel>()
    private val resetViewModel by activityViewModels<ActivatorResetViewModel>()
    private var presenter: WifiInputPresenter? = null
    private var activePresenter: DeviceMobileScanConfigPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activator_fragment_wifi_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.navController = NavHostFragment.findNavController(this)
        val ssid = view.findViewById<EditText>(R.id.et_wifi_ssid)
        val pass = view.findViewById<EditText>(R.id.et_wifi_password)
        ssid.setText(resetViewModel.ssid ?: Wifi.currentSSID())
        pass.setText(resetViewModel.pass)
        view.findViewById<TextView>(R.id.tv_wifi_tip).apply {
            text = viewModel.getWifiContent(getString(R.string.activator_wifi_input_tip))
            movementMethod = LinkMovementMethod.getInstance()
        }
        val loading = view.findViewById<View>(R.id.pb_wifi_loading)
        presenter = WifiInputPresenter(requireActivity(), viewModel).also { it.initScan() }
        view.findViewById<View>(R.id.tv_wifi_5g_check).setOnClickListener { presenter?.dealWith5G() }
        showWaySwitch(view.findViewById(R.id.tv_wifi_switch_way))
        view.findViewById<View>(R.id.btn_wifi_next).setOnClickListener {
            viewModel.ssid = ssid.text.toString()
            viewModel.pass = pass.text.toString()
            // The guide's later pages read the Wi-Fi from the guide's data and the activity's view model.
            ActivatorDeviceGuideServiceManager.getDataCache().ssid = viewModel.ssid
            ActivatorDeviceGuideServiceManager.getDataCache().pass = viewModel.pass
            resetViewModel.setSsid(viewModel.ssid)
            resetViewModel.setPass(viewModel.pass)
            viewModel.confirmClick(resetViewModel.linkMode, SUPPORT_5G)
        }

        val owner = viewLifecycleOwner
        viewModel.loadingDialogLiveData.observe(owner) { loading.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.show5GLoadingLiveData.observe(owner) { loading.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.wifiTipLiveData.observe(owner) {
            if (it) ThingToast.show(requireContext(), getString(R.string.activator_wifi_off))
        }
        viewModel.emptyDialogLiveData.observe(owner) {
            dialog(R.string.activator_wifi_password_empty) { viewModel.checkWifiFrequency(resetViewModel.linkMode, SUPPORT_5G) }
        }
        viewModel.qcLongTipDialogLiveData.observe(owner) { dialog(R.string.activator_wifi_qc_too_long, null) }
        viewModel.showNoWifiConnectedDialogLiveData.observe(owner) { dialog(R.string.activator_wifi_no_connection, null) }
        viewModel.show5GWarnDialogLiveData.observe(owner) {
            dialog(R.string.activator_wifi_5g_warn) { viewModel.goNext(resetViewModel.linkMode) }
        }
        viewModel.startCheckMixFreqLiveData.observe(owner) { presenter?.dealStartDetectBuried() }
        viewModel.show5GPromptDialogLiveData.observe(owner) { list ->
            val names = list.orEmpty().map { it.ssid }.distinct()
            val builder = AlertDialog.Builder(requireContext()).setTitle(R.string.activator_wifi_5g_list_title)
            if (names.isEmpty()) builder.setMessage(R.string.activator_wifi_5g_none) else builder.setItems(names.toTypedArray(), null)
            builder.setPositiveButton(android.R.string.ok, null).show()
        }
        viewModel.launchLiveData.observe(owner) { token ->
            activePresenter?.onDestroy()
            activePresenter = DeviceMobileScanConfigPresenter(requireActivity(), SDKOperateManager.getSpaceId()).also {
                it.bindWifiDevice(resetViewModel.linkMode, viewModel.ssid, viewModel.pass, token)
            }
        }
        viewModel.checkWifiState()
    }

    /** A category that pairs over more than one Wi-Fi way lets the user switch between them. */
    private fun showWaySwitch(link: TextView) {
        val ways = mapOf(
            ConfigModeEnum.EZ.type to (R.string.activator_way_ez to R.string.activator_way_ez_desc),
            ConfigModeEnum.AP.type to (R.string.activator_way_ap to R.string.activator_way_ap_desc),
            ConfigModeEnum.QC.type to (R.string.activator_way_qc to R.string.activator_way_qc_desc)
        )
        val modes = ActivatorContext.getTargetActivatorCategory()?.linkModeTypes.orEmpty().filter { it in ways }.distinct()
        if (modes.size < 2) return
        link.visibility = View.VISIBLE
        link.setOnClickListener {
            val window = SwitchConfigWayWindow(requireActivity(), modes.map {
                SwitchConfigWayWindow.ConfigMode(getString(ways.getValue(it).first), getString(ways.getValue(it).second), it)
            }, modes.indexOf(resetViewModel.linkMode).coerceAtLeast(0))
            window.setOnClickListener { index -> resetViewModel.setLinkmode(modes[index]) }
            window.show(link)
        }
    }

    private fun dialog(message: Int, onNext: (() -> Unit)?) {
        val builder = AlertDialog.Builder(requireContext()).setMessage(message)
        if (onNext == null) {
            builder.setPositiveButton(android.R.string.ok, null)
        } else {
            builder.setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.next) { _, _ -> onNext() }
        }
        builder.show()
    }

    override fun onDestroyView() {
        presenter?.onDestroy()
        presenter = null
        activePresenter?.onDestroy()
        activePresenter = null
        super.onDestroyView()
    }

    private companion object {
        /** The category catalogue tells nothing of 5 GHz: devices are taken to pair over 2.4 GHz. */
        const val SUPPORT_5G = false
    }
}
