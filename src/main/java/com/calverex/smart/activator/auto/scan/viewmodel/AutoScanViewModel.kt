package com.calverex.smart.activator.auto.scan.viewmodel

import androidx.lifecycle.ViewModel
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback

/**
 * State of the auto-scan screen: the pairing token, the scan builder that carries it, and the
 * callback the scan reports to.
 */
class AutoScanViewModel : ViewModel() {
    var mToken: String? = null

    val mThingActivatorScanBuilder = ThingActivatorScanBuilder()

    var mDefaultScanCallback: ThingActivatorScanCallback? = null
}
