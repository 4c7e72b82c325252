package com.calverex.smart.scene.model.constant

/** Which devices a panel-bound scene may use: picked ones, or all of them automatically. */
enum class MatchRuleType(val type: Int) {
    MATCH_TYPE_NORMAL(0),
    MATCH_TYPE_AUTO(1)
}
