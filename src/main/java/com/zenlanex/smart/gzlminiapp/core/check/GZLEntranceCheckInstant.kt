/*
 * Process-wide mutable slots for a step listener and an entrance check.
 */
package com.zenlanex.smart.gzlminiapp.core.check

object GZLEntranceCheckInstant {

    var stepInfo: IStepInfo? = null

    var check: BaseEntranceCheck? = null

}
