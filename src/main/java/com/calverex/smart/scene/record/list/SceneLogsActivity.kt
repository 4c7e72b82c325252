package com.calverex.smart.scene.record.list

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SceneLogsActivity : Hilt_SceneLogsActivity()
