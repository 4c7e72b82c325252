package com.calverex.smart.activator.panel.search.sub.search

import android.graphics.Rect
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean

/** What the sub-device search presenter tells its screen. */
interface Contract {
    interface View {
        /** The search ran out of time with nothing more found. */
        fun showScanError()

        /** The search failed; [errMsg] says why. */
        fun showScanFailureMsg(errMsg: String)

        /** A sub-device was found: its bubble goes at [rect] (none when no place is left); [totalSize] found so far. */
        fun showScanResult(configBean: DeviceScanConfigBean, rect: Rect?, totalSize: Int)

        /** The search starts over. */
        fun startScanAgain()
    }
}
