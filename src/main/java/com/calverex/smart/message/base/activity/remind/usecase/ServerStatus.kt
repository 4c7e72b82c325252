package com.calverex.smart.message.base.activity.remind.usecase

/** The state of a paid alarm reminder pack, as the cloud's packageStatus reports it. */
enum class ServerStatus(val value: Int) {
    NONE(-1),
    NOT_PURCHASED(0),
    BOUGHT(1),
    EXPIRED(2),
    USED_UP(3);

    companion object {
        fun getValue(value: Int): ServerStatus = values().firstOrNull { it.value == value } ?: NONE
    }
}
