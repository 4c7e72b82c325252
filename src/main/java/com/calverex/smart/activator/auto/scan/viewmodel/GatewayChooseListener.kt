/*
 * Handles the wired-or-wireless gateway choice from a single-choose dialog. Position 0 wraps the
 * wired bean and position 1 the wireless bean in an AUTOSCAN MesosphereBean, which is passed to
 * ActivatorAutoScanServiceManager.quit. Any other position does nothing.
 */
package com.calverex.smart.activator.auto.scan.viewmodel

import android.content.Context
import com.calverex.smart.activator.auto.scan.ActivatorAutoScanServiceManager
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

internal class GatewayChooseListener(
    private val context: Context,
    private val wiredGatewayBean: CategoryLevelThirdBean,
    private val wirelessGatewayBean: CategoryLevelThirdBean,
) : FamilyDialogUtils.SingleChooseListener {

    override fun onChoose(choosePos: Int) {
        when (choosePos) {
            // Position 0 matches the first dialog item built in GatewayConfigDialogResponse, the
            // cable gateway label, so the item order there must stay wired then wireless.
            0 -> ActivatorAutoScanServiceManager.quit(
                context,
                MesosphereBean(ActivatorPlugRouterName.AUTOSCAN).apply {
                    levelThirdBean = wiredGatewayBean
                }
            )
            1 -> ActivatorAutoScanServiceManager.quit(
                context,
                MesosphereBean(ActivatorPlugRouterName.AUTOSCAN).apply {
                    levelThirdBean = wirelessGatewayBean
                }
            )
        }
    }

    /**
     * Cancelling makes no quit call and leaves the current screen as it is.
     */
    override fun onCancelClick() {
    }
}
