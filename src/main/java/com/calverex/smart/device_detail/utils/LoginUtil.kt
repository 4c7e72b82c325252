package com.calverex.smart.device_detail.utils

import android.content.Context
import com.calverex.smart.home.sdk.ThingHomeSdk

/** Whether the page is used without an account, and the way to sign in. */
object LoginUtil {

    /** A guest is someone with no signed-in account. */
    @JvmStatic
    fun isGuest(): Boolean = ThingHomeSdk.getUserInstance().user == null

    /** Hands the guest to the app's sign-in (its need-login listener). */
    @JvmStatic
    fun gotoGuestInfo(context: Context?) {
        if (context != null) ThingHomeSdk.getOnNeedLoginListener()?.onNeedLogin(context)
    }
}
