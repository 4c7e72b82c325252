/*
 * Reacts to the confirm/cancel prompt shown when only one gateway type is available. Confirming
 * quits to the AUTOSCAN route carrying that gateway's bean.
 */
package com.calverex.smart.activator.auto.scan.viewmodel

import android.content.Context
import com.calverex.smart.activator.auto.scan.ActivatorAutoScanServiceManager
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

internal class GatewayConfirmListener(
    private val wiredGatewayBean: CategoryLevelThirdBean?,
    private val wirelessGatewayBean: CategoryLevelThirdBean?,
    private val context: Context,
) : FamilyDialogUtils.ConfirmAndCancelListener {

    /**
     * Prefers the wired bean if both are set; if both are null, confirming does nothing.
     */
    override fun onConfirmClick() {
        (wiredGatewayBean ?: wirelessGatewayBean)?.let {
            ActivatorAutoScanServiceManager.quit(
                context,
                MesosphereBean(ActivatorPlugRouterName.AUTOSCAN).apply {
                    levelThirdBean = it
                }
            )
        }
    }

    /**
     * Cancel makes no route change.
     */
    override fun onCancelClick() {
    }
}
