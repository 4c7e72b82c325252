package com.calverex.smart.scene.business.service

import android.content.Context
import com.calverex.smart.api.service.MicroService

/** The scene home's service to the app: the scenes of one device or group. */
abstract class SceneHomeService : MicroService() {
    abstract fun launchDeviceScenesActivity(context: Context, deviceId: String?, groupId: String?)
}
