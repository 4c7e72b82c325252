package com.calverex.smart.activator.core.kit.constant

/**
 * Pairing ways of a category's link mode, by their cloud type number (a wired gateway's link mode is 8).
 */
enum class ConfigModeEnum(val type: Int) {
    EZ(0), AP(1), QC(2), ZIGSUB(3), SUB433(4), NB(5), GPRS(6), BT(7), WN(8), QRCODE(9), WA(10),
    BT_QRCODE(11), QC_NO_WIFI(12);

    companion object {
        @JvmStatic
        fun getFromType(type: Int): ConfigModeEnum? = values().firstOrNull { it.type == type }
    }
}
