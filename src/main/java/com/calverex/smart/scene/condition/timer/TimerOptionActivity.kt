package com.calverex.smart.scene.condition.timer

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TimerOptionActivity : Hilt_TimerOptionActivity()
