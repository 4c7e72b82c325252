package com.calverex.smart.scene.business.util

/** A room of the device chooser: its id and name. */
data class RoomData(val roomId: Long, val name: String?) {
    fun getRoomName(): String? = name
}
