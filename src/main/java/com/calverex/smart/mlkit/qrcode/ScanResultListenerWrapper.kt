/*
 * Forwards each decoded scan result to an optional wrapped listener, and does nothing when that
 * listener is null.
 */
package com.calverex.smart.mlkit.qrcode

import android.app.Activity

import com.calverex.smart.multimedia.qrcode.api.ScanResultListener

class ScanResultListenerWrapper(private val scanResultListener: ScanResultListener?) :
    ScanResultListener {
    override fun dealDecodeMsg(activity: Activity, scanResult: String?) {
        scanResultListener?.dealDecodeMsg(activity, scanResult)
    }
}
