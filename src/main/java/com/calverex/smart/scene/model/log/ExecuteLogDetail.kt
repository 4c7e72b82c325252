package com.calverex.smart.scene.model.log

/** One step of a logged scene run: the action, what it acted on and how it ended. */
class ExecuteLogDetail {
    var actionId: String? = null
    var entityName: String? = null
    var execStatus: Int = 0
    var errorMsg: String? = null
}
