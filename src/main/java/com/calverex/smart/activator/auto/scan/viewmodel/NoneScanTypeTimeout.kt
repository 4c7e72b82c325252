/*
 * Waits delayTime milliseconds, then tells any default scan callback that the scan finished;
 * cancelling the coroutine during the wait skips that call.
 */
package com.calverex.smart.activator.auto.scan.viewmodel

import kotlinx.coroutines.delay

internal suspend fun AutoScanViewModel.finishAfterNoneScanTypeTimeout(delayTime: Long) {
    delay(delayTime)
    mDefaultScanCallback?.scanFinish()
}
