package com.calverex.smart.scene.model.log

/** One page of the run log: its runs, newest first, and how many runs the log holds in all. */
class ExecuteLogList {
    var datas: List<ExecuteLogItem> = emptyList()
    var totalCount: Int = 0
}
