package com.calverex.smart.scene.condition.weather.detail

import androidx.fragment.app.Fragment

class WeatherEnumFragment : Fragment()
