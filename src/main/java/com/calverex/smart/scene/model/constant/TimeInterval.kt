package com.calverex.smart.scene.model.constant

/** The effective periods of a scene. */
enum class TimeInterval(val value: String) {
    TIME_INTERVAL_ALL_DAY("allDay"),
    TIME_INTERVAL_DAY("daytime"),
    TIME_INTERVAL_NIGHT("night"),
    TIME_INTERVAL_CUSTOM("custom")
}

/** Where a scene runs: in the cloud, on the local network, or on a gateway. */
enum class LinkageType(val value: Int) {
    CLOUD(0),
    LAN(1),
    LOCAL(2)
}

/** How a scene notifies. */
enum class PushType(val type: String) {
    PUSH_TYPE_MESSAGE("appPushTrigger"),
    PUSH_TYPE_SMS("smsSend"),
    PUSH_TYPE_PHONE("mobileVoiceSend")
}
