/*
 * Supplies IPushAlarmCore values through a lambda that calls PersonalCore.newPushAlarmCore() each
 * time it is invoked, caching nothing.
 */
package com.calverex.smart.message.base.activity.remind.repository

import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPushAlarmCore

internal val PushAlarmCoreProvider: () -> IPushAlarmCore = { PersonalCore.newPushAlarmCore() }
