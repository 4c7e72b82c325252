package com.calverex.smart.scene.list.plug.api.home.bean

/** The device or group whose scenes are listed. */
data class DeviceScenesRouter(val deviceId: String?, val groupId: String?)
