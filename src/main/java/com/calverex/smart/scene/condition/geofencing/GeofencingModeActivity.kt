package com.calverex.smart.scene.condition.geofencing

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GeofencingModeActivity : Hilt_GeofencingModeActivity()
