package com.calverex.smart.scene.business.service

import com.calverex.smart.api.service.MicroService

/** The scene device chooser: closes it once an action is made. */
abstract class SceneDeviceService : MicroService() {
    abstract fun finishDeviceChoose()
}
