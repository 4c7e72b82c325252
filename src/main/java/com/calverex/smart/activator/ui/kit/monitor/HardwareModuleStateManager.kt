package com.calverex.smart.activator.ui.kit.monitor

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Watches the phone's radios (Bluetooth, Wi-Fi, location) while an activation screen is shown.
 * The radios are devices and not rebuilt here, so it only keeps the screen it was started for.
 */
object HardwareModuleStateManager {
    private var screen: WeakReference<Activity>? = null

    @JvmStatic
    fun initializeAndStart(activity: Activity) {
        screen = WeakReference(activity)
    }
}
