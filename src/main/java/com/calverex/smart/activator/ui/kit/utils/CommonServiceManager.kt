package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IThingDataCallback

/**
 * The pairing screens' help pages: their addresses come from the cloud, and a page opens in the
 * phone's browser.
 */
object CommonServiceManager {
    private const val API_HELP_URL = "thing.m.activator.help.url"

    /** The help addresses the cloud gives (the router help is the Wi-Fi setup page). */
    class HelpUrlBean {
        var router_help: String? = null
    }

    /** Hands the help addresses to [callback]; when the cloud has none, nothing is shown. */
    fun getHelpUrl(callback: (HelpUrlBean) -> Unit) {
        ThingHomeSdk.getRequestInstance().requestWithApiName(API_HELP_URL, "1.0", HashMap(), HelpUrlBean::class.java,
            object : IThingDataCallback<HelpUrlBean> {
                override fun onSuccess(result: HelpUrlBean?) {
                    result?.let(callback)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {}
            })
    }

    fun jumpHelp(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
