package com.calverex.smart.scene.model.constant

/**
 * Repeat modes of a timer: one flag a weekday, Sunday first.
 */
enum class TimerType(val type: String) {
    MODE_REPEAT_ONCE("0000000"),
    MODE_REPEAT_EVERYDAY("1111111"),
    MODE_REPEAT_WEEKDAY("0111110"),
    MODE_REPEAT_WEEKEND("1000001");

    companion object {
        val types: List<String> = values().map { it.type }
    }
}

/**
 * Whether the effective-period screen shows its tip.
 */
enum class EffectiveType {
    NeedTip,
    NoTip
}
