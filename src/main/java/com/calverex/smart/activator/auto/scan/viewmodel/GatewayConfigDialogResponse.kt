/*
 * Turns a gateway lookup result into a prompt telling the user there is no activated gateway. With
 * both wired and wireless candidates, the user picks one in a two-item choose dialog handled by
 * GatewayChooseListener. With only one candidate, a confirm/cancel dialog handled by
 * GatewayConfirmListener offers it. With neither, nothing is shown.
 */
package com.calverex.smart.activator.auto.scan.viewmodel

import android.content.Context
import com.calverex.smart.activator.auto.ui.R
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

internal class GatewayConfigDialogResponse(private val context: Context) :
    IResultResponse<Pair<CategoryLevelThirdBean?, CategoryLevelThirdBean?>> {

    /**
     * A failed lookup shows no dialog and reports nothing.
     */
    override fun onError(errorCode: String?, errorMessage: String?) {

    }

    override fun onSuccess(result: Pair<CategoryLevelThirdBean?, CategoryLevelThirdBean?>) {
        val (wiredGatewayBean, wirelessGatewayBean) = result
        if (wiredGatewayBean != null && wirelessGatewayBean != null) {
            // Wired comes first and wireless second, because GatewayChooseListener maps position 0
            // to the wired bean and 1 to the wireless bean.
            val items = arrayOf(context.getString(R.string.thing_activator_config_cable_gateway), context.getString(R.string.thing_activator_config_wifi_gateway))
            FamilyDialogUtils.showChooseDialog(
                context,
                context.getString(R.string.no_activated_gateway),
                context.getString(R.string.no_activated_gateway_content),
                items,
                false,
                GatewayChooseListener(
                    context,
                    wiredGatewayBean,
                    wirelessGatewayBean
                )
            )
        } else if (wiredGatewayBean != null || wirelessGatewayBean != null) {
            // Reached when exactly one bean is non-null; both are passed, and the listener picks
            // whichever is set.
            FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                context.getString(R.string.no_activated_gateway),
                context.getString(R.string.no_activated_gateway_content),
                context.getString(R.string.thing_config),
                context.getString(R.string.thing_cancel),
                GatewayConfirmListener(
                    wiredGatewayBean,
                    wirelessGatewayBean,
                    context
                )
            )
        }
    }
}
