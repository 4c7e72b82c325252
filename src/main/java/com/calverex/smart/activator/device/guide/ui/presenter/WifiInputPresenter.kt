/*
 * Runs a repeating WiFi scan and uses the results to prompt about 5G networks and to report
 * whether the current network is mixed frequency. initScan starts a scan whose callback keeps each
 * network rejected by BindDeviceUtils.isSuitableAP. It then queues MSG_SCAN so that handleMessage
 * scans again 60 seconds later. dealWith5G and dealStartDetectBuried only read the shared
 * mScanBeanList, so before any result arrives they take their empty-list paths.
 */
package com.calverex.smart.activator.device.guide.ui.presenter

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.device.guide.viewmodel.WifiInputViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.utils.BindDeviceUtils
import com.calverex.smart.device.net.ui.wifiutil.NetworkUtils
import com.calverex.smart.device.net.ui.wifiutil.Wifi
import com.calverex.smart.android.common.scanhelper.WifiScanHelper
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.sdk.api.IThingDataCallback

class WifiInputPresenter(
    private val context: Activity,
    private val viewModel: WifiInputViewModel
) : BasePresenter() {
    companion object {
        private const val MSG_SCAN = 145
        private const val MSG_SCAN_TIME = 60 * 1000L

        private const val SCAN_TIME = 1000L
    }

    private val TAG = "WifiInputPresenter"

    /**
     * Null until the first successful scan and again after onDestroy; each later scan appends to
     * it rather than replacing it.
     */
    private var mScanBeanList: MutableList<WifiScanBean>? = null

    /**
     * Returns true only after showing the dialog for a non-empty list; a null or empty list
     * returns false, so the caller uses its delayed path.
     */
    private fun dealSuccess(): Boolean {
        if (mScanBeanList != null && mScanBeanList!!.isNotEmpty()) {
            viewModel.show5GPromptDialog(mScanBeanList)
            return true
        }
        return false
    }

    private fun dealWithScanWifi() {
        WifiScanHelper.getInstance().stopScan()
        WifiScanHelper.getInstance().startScanWithType(context,
            4, object : IThingDataCallback<List<WifiScanBean>> {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    logi("errorCode $errorCode / errorMsg = $errorMsg", TAG)
                }

                override fun onSuccess(result: List<WifiScanBean>) {
                    if (mScanBeanList == null) {
                        mScanBeanList = ArrayList()
                    }
                    for (wifiScanBean in result) {
                        // Only SSIDs that the utility does not accept as suitable are kept, and
                        // this is the list the 5G prompt later receives.
                        if (!BindDeviceUtils.isSuitableAP(context, wifiScanBean.ssid)) {
                            mScanBeanList?.apply {
                                add(wifiScanBean)
                            }
                        }
                    }
                }
            })
        // The next scan is scheduled as soon as this one starts, not from the callback, so
        // scanning continues every 60 s even when a scan errors, until onDestroy removes MSG_SCAN.
        mHandler?.sendEmptyMessageDelayed(MSG_SCAN, MSG_SCAN_TIME)
    }

    private fun stopScan() {
        WifiScanHelper.getInstance().stopScan()
    }

    /**
     * Reports whether the current WiFi is mixed frequency, based on the current SSID and the scan results
     */
    fun dealStartDetectBuried() {
        ThingActivatorEventPointsUploadKit.getInstance().wifiInputPageStartDetect()
        val wifiName = Wifi.currentSSID()
        if (BindDeviceUtils.isSuitableAP(ThingBaseSdk.getApplication(), wifiName)) {
            ThingActivatorEventPointsUploadKit.getInstance()
                .wifiInputPageMixFreq(false)
            return
        }
        // If mScanBeanList is empty
        if (mScanBeanList == null || mScanBeanList!!.isEmpty()) {
            // With no scan data, the result rests only on NetworkUtils.isMixFreq for the SSID.
            ThingActivatorEventPointsUploadKit.getInstance()
                .wifiInputPageMixFreq(NetworkUtils.isMixFreq(wifiName))
            return
        } else {
            /**
             * mScanBeanList not empty  Need to judge whether it is 5G_24G dual band
             */
            for (wifi in mScanBeanList!!) {
                // A match needs the current SSID and an isWifiType of 3; a matching SSID with any
                // other type falls through to the false report below.
                if (TextUtils.equals(wifiName, wifi.ssid) && wifi.isWifiType == 3) {
                    ThingActivatorEventPointsUploadKit.getInstance()
                        .wifiInputPageMixFreq(true)
                    return
                }
            }
        }
        ThingActivatorEventPointsUploadKit.getInstance().wifiInputPageMixFreq(false)
    }

    fun dealWith5G() {
        if (dealSuccess()) {
            return
        }
        // With nothing collected yet, loading is shown and the dialog follows one second later
        // with whatever the list holds then, which may still be null or empty.
        viewModel.show5GLoading(true)
        mHandler?.postDelayed({
            viewModel.show5GPromptDialog(mScanBeanList)
            viewModel.show5GLoading(false)
        }, SCAN_TIME)

        ThingActivatorEventPointsUploadKit.getInstance().wifiInputPageShowWifiDetecting()
    }

    override fun handleMessage(msg: Message): Boolean {
        when(msg.what) {
            MSG_SCAN -> {
                dealWithScanWifi()
            }
        }
        return super.handleMessage(msg)
    }

    fun initScan() {
        dealWithScanWifi()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending message stops handleMessage from starting a scan after teardown;
        // clearing the list makes a later dealWith5G see no results.
        mHandler?.removeMessages(MSG_SCAN)
        stopScan()
        mScanBeanList = null
    }
}
