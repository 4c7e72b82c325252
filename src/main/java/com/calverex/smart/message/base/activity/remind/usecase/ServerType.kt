package com.calverex.smart.message.base.activity.remind.usecase

/** The paid alarm reminder service: by phone call or by SMS, as the cloud names it. */
enum class ServerType(val value: String) {
    NONE(""),
    PHONE("phone"),
    SMS("sms");

    companion object {
        fun getValue(value: String?): ServerType = values().firstOrNull { it.value == value } ?: NONE
    }
}
