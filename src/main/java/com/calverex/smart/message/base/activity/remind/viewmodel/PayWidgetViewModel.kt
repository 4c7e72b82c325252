package com.calverex.smart.message.base.activity.remind.viewmodel

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.calverex.smart.api.router.UrlRouter

/**
 * Buying a phone or SMS reminder pack happens in the pay mini app; the page counts again when the
 * user comes back, so whatever the mini app reports, the pack's state is the cloud's.
 */
class PayWidgetViewModel : ViewModel() {

    private var preloaded = false

    /** The pay mini app is opened by route; there is nothing to warm up but the flag. */
    fun preloadPayMiniWidget() {
        preloaded = true
    }

    /** Opens the pay mini app of the category, with the seconds spent on the page before. */
    fun goMiniAppPay(activity: Activity, categoryCode: String, duration: Long) {
        val bundle = Bundle()
        bundle.putString("uniqueCode", categoryCode)
        bundle.putString("duration", duration.toString())
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "miniApp", bundle))
    }
}
