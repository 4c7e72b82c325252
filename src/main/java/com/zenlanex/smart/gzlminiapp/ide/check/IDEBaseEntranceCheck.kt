/*
 * Adds a test of whether the mini app was launched as a restart.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck

abstract class IDEBaseEntranceCheck : BaseEntranceCheck() {
    fun isRestartMiniApp(builder: BaseEntranceCheck.CheckBuilder): Boolean {
        // With no mini app the result is false. Otherwise the launch bundle's restartMiniApp flag
        // decides, and a missing flag counts as false.
        val miniApp: MiniApp = builder.miniApp ?: return false
        return miniApp.launchBundle.containsKey("restartMiniApp") &&
                miniApp.launchBundle.getBoolean("restartMiniApp")
    }
}
