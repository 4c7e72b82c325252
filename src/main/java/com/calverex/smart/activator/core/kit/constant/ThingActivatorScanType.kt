package com.calverex.smart.activator.core.kit.constant

enum class ThingActivatorScanType {
    BLUETOOTH, EZ, FREE_PWD, GW_ROUTER, LIGHTNING, LOCAL_GATEWAY, MATTER, SUB
}
