package com.calverex.smart.scene.condition.weather.detail

import androidx.fragment.app.DialogFragment

class SunTimerDialogFragment : DialogFragment()
