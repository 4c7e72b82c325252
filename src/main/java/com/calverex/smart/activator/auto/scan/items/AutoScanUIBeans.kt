package com.calverex.smart.activator.auto.scan.items

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.uispec.list.plug.text.TextBean

/**
 * The rows of the auto-scan result list, one bean type per row kind.
 */
class AutoScanTabBean : TextBean() {
    var titleColor: Int? = null
    var warningDisplay: Boolean = false
    var firstIcUnicode: String? = null
    var secondIcUnicode: String? = null
    var iconFont: String? = null
}

class AutoScanLoadingUIBean : TextBean()

class AutoScanDeviceResultUIBean : TextBean() {
    var actionButtonText: String? = null
    var devList: List<ThingActivatorScanDeviceBean>? = null
    var needEnterInAnimation: Boolean = false
}

class AutoScanGridLayoutDevUIBean : TextBean() {
    var devList: List<ThingActivatorScanDeviceBean>? = null
}

class AutoScanErrorItemUIBean : TextBean() {
    var actionText: String? = null
    var helpText: String? = null
    var warningIcUnicode: String? = null
    var iconFont: String? = null
}

class AutoScanBleFailureUIBean : TextBean() {
    var actionText: String? = null
}

class AutoScanFooterBean : TextBean() {
    var showDivider: Boolean = false
}

/**
 * What a failure row's two buttons do: retry the scan, or open the help.
 */
interface OnAutoScanFailureItemAction {
    fun onActionButtonClicked()

    fun onHelpTextClicked()
}
