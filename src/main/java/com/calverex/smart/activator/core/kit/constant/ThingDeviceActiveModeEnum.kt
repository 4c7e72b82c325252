package com.calverex.smart.activator.core.kit.constant

/**
 * The ways a device can be activated (paired and bound to a home).
 */
enum class ThingDeviceActiveModeEnum {
    EZ, AP, QC, WN, SUB, NB, INFRARED, GPRS, QR, SINGLE_BLE, BLE_WIFI, MULT_MODE, MESH_GW, MESH_SUB,
    SIGMESH_SUB, LIGHTNING, FREE_PASS, GW_ROUTER, EZ_NO_BIND, QC_NO_WIFI, MULT_BLE, BLE_WIFI_BLE_FIRST,
    ZIGBEE_SUB, BLE_CAT1, BT_QRCODE, VIRTUAL, THING_LINK, DIRECT_CONNECTION, ROUTER_BROADBAND, MATTER,
    MATTER_DISCOVERY, BEACON
}
