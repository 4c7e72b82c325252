package com.calverex.smart.scene.device.datapoint.detail

import android.view.MotionEvent
import android.view.View

/** A value page of the device condition screen: told of the screen's touches (to hide its keyboard). */
interface DeviceValueTypeFragmentBridge {
    /** True when the touch was used (it dismissed the keyboard). */
    fun dispatchTouchFromActivity(ev: MotionEvent, view: View?): Boolean
}
