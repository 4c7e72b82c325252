package com.calverex.smart.scene.record.list

/** How the log list shows a run: failed, succeeded or still running. */
enum class ExecuteStatus(val value: Int) {
    EXECUTE_FAILURE_TYPE(0),
    EXECUTE_SUCCESS_TYPE(1),
    EXECUTE_RUNNING_TYPE(2)
}
