/*
 * Drives the Wi-Fi credential step of device setup, with results going to the UI through LiveData
 * fields. The UI writes ssid and pass and then calls confirmClick. That call checks connectivity,
 * an empty password, the 5G band and the QC length limit, and only then reaches requestToken.
 * requestToken chooses a token source: a product-id request, no request when only Wi-Fi is
 * supported, or a space-level request. jumpNext either navigates with navController or publishes
 * the token on launchLiveData.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.impl.ActivatorDeviceGuideServiceManager
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.device.net.ui.wifiutil.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.calverex.smart.device.net.ui.wifiutil.NetworkUtils
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toast.ThingToast

class WifiInputViewModel : ViewModel() {

    /**
     * The UI sets this. If it is null, the Wi-Fi-only navigation in jumpNext silently does
     * nothing.
     */
    var navController: NavController? = null

    private val TAG = WifiInputViewModel::class.java.simpleName
    /**
     * In QC mode, both the SSID and the password are limited to 20 characters. goNext shows a tip
     * instead of requesting a token when either one is longer.
     */
    private val MAX_QC_PASSWORD_LEN = 20

    /**
     * Every state here is set with postValue, so the request callbacks can update it from any
     * thread. If several posts land before the main thread runs, observers see only the last one.
     */
    val wifiTipLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val loadingDialogLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val emptyDialogLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val qcLongTipDialogLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val dataProvider = ResetDataRepo.dataProvider()
    /**
     * Carries the configuration token that starts the next step when the device is not Wi-Fi-only.
     */
    val launchLiveData: MutableLiveData<String> = MutableLiveData()

    val show5GWarnDialogLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The input UI writes these. confirmClick and goNext read them.
     */
    var ssid: String = ""
    var pass: String = ""

    val show5GLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val show5GPromptDialogLiveData: MutableLiveData<List<WifiScanBean>> = MutableLiveData()
    val showNoWifiConnectedDialogLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val startCheckMixFreqLiveData: MutableLiveData<Boolean> = MutableLiveData()





    private fun getCurSpaceId(): Long {
        return SDKOperateManager.getSpaceId()
    }




    /**
     * Requests a token for the current space. On error it hides the loading dialog and shows a
     * toast with the error message. On success it continues to jumpNext.
     */
    private fun getDevConfigToken(linkmode: Int) {
        ThingActivatorCoreKit.getCommonBizOpt().getTokenByRelation(
            getCurSpaceId(),
            object : IResultResponse<String> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    loadingDialogLiveData.postValue(false)
                    ThingToast.show(
                        ThingSdk.getApplication(),
                        errorMessage
                    )
                }

                override fun onSuccess(result: String) {
                    logd(
                        "getDevConfigToken::success", TAG
                    )
                    jumpNext(linkmode, result)
                }
            })
    }

    /**
     * 根据产品id获取配网token
     */
    private fun getDevConfigTokenByPid(linkmode: Int, pid: String) {
        ThingActivatorCoreKit.getCommonBizOpt().getTokenByRelation(
            getCurSpaceId(), pid,
            object : IResultResponse<String> {
                // Error handling matches getDevConfigToken: hide the loading dialog and show a
                // toast.
                override fun onError(errorCode: String?, errorMessage: String?) {
                    loadingDialogLiveData.postValue(false)
                    ThingToast.show(
                        ThingSdk.getApplication(),
                        errorMessage
                    )
                }

                override fun onSuccess(result: String) {
                    logd(
                        "getDevConfigTokenByPid::success", TAG
                    )
                    jumpNext(linkmode, result)
                }
            })
    }

    /**
     * Hides the loading dialog that requestToken showed. For Wi-Fi-only devices it navigates to
     * the reset screen and ignores the token. Otherwise it caches the token in the guide data
     * cache and posts it to launchLiveData.
     */
    private fun jumpNext(linkmode: Int, token: String = "") {
        loadingDialogLiveData.postValue(false)
        logd("jumpNext::linkmode=$linkmode", TAG)
        if (dataProvider.onlySupportWifi()) {
            navController?.navigateAction(R.id.action_wifi_to_reset)
        } else {
            ActivatorDeviceGuideServiceManager.getDataCache().token = token
            launchLiveData.postValue(token)
        }
    }

    /**
     * check wifi frequency
     */
    fun checkWifiFrequency(linkmode: Int, support5G: Boolean) {
        // For a device without 5G support, the mixed-frequency check is posted whatever band the
        // phone is on. If the phone is on 5G, the warning dialog then replaces goNext.
        if (!support5G) {
            startCheckMixFreqLiveData.postValue(true)
        }
        if (!support5G && NetworkUtils.is5G()) {
            show5GWarnDialogLiveData.postValue(true)
        } else {
            goNext(linkmode)
        }
    }

    /**
     * check wifi state
     *
     */
    fun checkWifiState() {
        // Nothing is posted unless location permission and system GPS are both on. When they are,
        // true means Wi-Fi is disabled.
        if (PermissionUtil.checkOneLocationPermission(ThingSdk.getApplication()) &&
            PermissionUtil.checkSystemGPSLocation(ThingSdk.getApplication())
        ) {
            if (!NetworkUtils.isEnabled()) {
                wifiTipLiveData.postValue(true)
            } else {
                wifiTipLiveData.postValue(false)
            }
        }
    }

    /**
     * confirm button click event
     */
    fun confirmClick(linkmode: Int, support5G: Boolean) {
        // With no network, the dialog is shown and nothing else runs.
        if (!NetworkUtils.hasNetworkConnected(ThingBaseSdk.getApplication())) {
            showNoWifiConnectedDialogLiveData.postValue(true)
            return
        }
        // An empty SSID does nothing and shows no dialog. An empty password shows the
        // empty-password dialog.
        if (ssid.length > 0) {
            if (TextUtils.isEmpty(pass)) {
                emptyDialogLiveData.postValue(true)
            } else {
                checkWifiFrequency(linkmode, support5G)
            }
        }
    }

    fun getWifiContent(wifiContent: String): SpannableString {
        // Example: wifiContent "Abc" (length 3) with help text "Help" gives "Abc Help " (length
        // 9). The span then covers offsets 3 to 8, which is " Help", and leaves the trailing space
        // unstyled.
        val fullText = wifiContent + " " + getString(R.string.config_wifi_set_router_help)
        val strLen = wifiContent.length
        val spanStr = SpannableString(fullText.trim() + " ")
        spanStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // A click first fetches the help configuration and then opens its router_help
                // entry.
                CommonServiceManager.getHelpUrl {
                    CommonServiceManager.jumpHelp(ThingSdk.getApplication(), it.router_help)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ThingTheme.m4
                ds.isUnderlineText = false

            }
        }, strLen, spanStr.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return spanStr
    }

    fun goNext(linkmode: Int) {
        // For example, in QC mode a 21-character password shows the tip. Every other mode skips
        // the length check.
        if (linkmode == ConfigModeEnum.QC.type &&
            (pass.length > MAX_QC_PASSWORD_LEN || ssid.length > MAX_QC_PASSWORD_LEN)
        ) {
            qcLongTipDialogLiveData.postValue(true)
        } else {
            requestToken(linkmode)
        }
    }

    fun requestToken(linkmode: Int) {

        // jumpNext or a token error callback hides this again.
        loadingDialogLiveData.postValue(true)

        val levelThirdBean = ActivatorContext.getTargetActivatorCategory()
        // A null category gives a count of 0 and an empty pid, which rules out the product-id
        // path.
        val linkModeCount = levelThirdBean?.linkModes?.size ?: 0
        val pid = levelThirdBean?.pid ?: ""
        logd("wifiinputfragment-->levelThirdBean?.pid:" + pid)
        // The product-id request is used only in AP mode, with exactly one link mode and a
        // non-empty pid. Otherwise, Wi-Fi-only devices skip the request, and everything else uses
        // the space-level token.
        if (linkmode == ConfigModeEnum.AP.type && linkModeCount == 1 && !TextUtils.isEmpty(pid)) {
            getDevConfigTokenByPid(linkmode, pid)
        } else if (dataProvider.onlySupportWifi()) {
            jumpNext(linkmode, "")
        } else {
            getDevConfigToken(linkmode)
        }

    }


    /**
     * These let the UI publish progress and the scanned networks for the 5G prompt. A null list is
     * posted as it is.
     */
    fun show5GLoading(value: Boolean) {
        show5GLoadingLiveData.postValue(value)
    }

    fun show5GPromptDialog(value: List<WifiScanBean>?) {
        show5GPromptDialogLiveData.postValue(value)
    }
}
