package com.calverex.smart.scene.record.detail

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SceneLogDetailActivity : Hilt_SceneLogDetailActivity()
