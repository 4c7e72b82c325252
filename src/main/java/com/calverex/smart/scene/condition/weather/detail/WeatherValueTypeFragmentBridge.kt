package com.calverex.smart.scene.condition.weather.detail

import android.view.MotionEvent
import android.view.View

/** A value page of the weather condition screen: told of the screen's touches (to hide its keyboard). */
interface WeatherValueTypeFragmentBridge {
    /** True when the touch was used (it dismissed the keyboard). */
    fun dispatchTouchFromActivity(ev: MotionEvent, view: View?): Boolean
}
