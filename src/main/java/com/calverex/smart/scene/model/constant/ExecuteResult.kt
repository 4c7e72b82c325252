package com.calverex.smart.scene.model.constant

/** How a scene's run ended, as the run log records it. */
enum class ExecuteResult(val value: Int) {
    EXECUTE_RESULT_FAILURE(0),
    EXECUTE_RESULT_SUCCESS(1),
    EXECUTE_RESULT_PART_SUCCESS(2)
}
