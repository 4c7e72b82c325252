package com.calverex.smart.scene.condition.position

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChooseCityActivity : Hilt_ChooseCityActivity()
