package com.calverex.smart.activator.ui.kit.extension

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController

/**
 * Follows the action [resId] of the page shown now; an action that page doesn't have (a second tap
 * after the page already moved on) is ignored.
 */
fun NavController.navigateAction(@IdRes resId: Int, args: Bundle? = null) {
    if (currentDestination?.getAction(resId) != null) {
        navigate(resId, args)
    }
}
