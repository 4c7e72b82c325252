package com.calverex.smart.activator.search.result.plug.api.enums

/** Where a listed device stands: found, being activated, activated, or failed. */
enum class ThingDeviceStateEnum {
    DEVICE_WAIT_STATE, DEVICE_PROCESS_STATE, DEVICE_SUCCESS_STATE, DEVICE_FAIL_STATE
}
