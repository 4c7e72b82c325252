package com.calverex.smart.scene.business.util

import android.content.Context
import android.content.Intent
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.jsbridge.base.webview.WebViewActivity

/** The screens the scene module opens in other modules, through the URL router. */
object RouterManager {
    /** The map to pick a location on; it answers [requestCode] with the point's "lat" and "lng". */
    fun launchLocationMap(context: Context, requestCode: Int) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "map_location", null, requestCode))
    }

    /** The current home's location editor; it answers [requestCode] with the point's "lat" and "lng". */
    fun launchFamilyUpdateMap(context: Context, requestCode: Int) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "family_update_map", null, requestCode))
    }

    /** A web page of the app's web container. */
    fun launchWebContent(context: Context, url: String, flags: Int) {
        context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("url", url).addFlags(flags))
    }

    /** The shop page of a device, in the web container. */
    fun launchShoppingDevice(context: Context, url: String) {
        launchWebContent(context, url, 0)
    }
}
