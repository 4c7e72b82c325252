package com.calverex.smart.scene.model.log

/** One run of a scene in the run log: which scene, when, how it ended and how it was started. */
class ExecuteLogItem {
    var eventId: String? = null
    var ruleId: String? = null
    var ruleName: String? = null
    /** When it ran, in milliseconds. */
    var execTime: Long = 0
    /** See ExecuteResult. */
    var execResult: Int = 0
    var execResultMsg: String? = null
    var runMode: String? = null
}
