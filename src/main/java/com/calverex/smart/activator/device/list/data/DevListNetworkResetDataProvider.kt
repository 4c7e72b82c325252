/*
 * Chooses a device's setup video URL from the first entry of linkModeTypes, matching it against
 * the ConfigModeEnum types and reading the corresponding URL field of display.
 */
package com.calverex.smart.activator.device.list.data

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum

internal class DevListNetworkResetDataProvider : DevListResetDataProvider {
    companion object {
        const val EMPTY_STRING = ""
    }

    override fun getVideoUrl(model: CategoryLevelThirdBean): String {
        // Only index 0 is consulted, so later link modes never affect the result; linkModeTypes
        // needs at least one entry, because get(0) on an empty list throws.
        return when (model.linkModeTypes.get(0)) {
            // A null display, a null URL field or an unlisted mode all return EMPTY_STRING, so
            // this override never returns null even though the interface allows it.
            ConfigModeEnum.EZ.type -> model.display?.ezVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.AP.type -> model.display?.apVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.ZIGSUB.type -> model.display?.zigsubVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.QC.type -> model.display?.qcVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.NB.type -> model.display?.nbVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.GPRS.type -> model.display?.gprsVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.BT.type -> model.display?.btVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.WN.type -> model.display?.wcVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.SUB433.type -> model.display?.sub433VideoUrl ?: EMPTY_STRING
            ConfigModeEnum.QRCODE.type -> model.display?.qrVideoUrl ?: EMPTY_STRING
            ConfigModeEnum.QC_NO_WIFI.type -> model.display?.qccellularVideoUrl ?: EMPTY_STRING
            else -> EMPTY_STRING
        }
    }
}
