package com.zenlanex.smart.gzlminiapp.core.check

/**
 * Process-wide holders; values stay until reassigned and are shared by all callers.
 */
object GZLEntranceCheckInstant {

    var stepInfo: IStepInfo? = null

    internal var check: BaseEntranceCheck? = null

}
