package com.calverex.smart.scene.condition.weather.detail

import com.calverex.smart.scene.business.SceneBaseActivity

class WeatherDetailActivity : SceneBaseActivity()
