/*
 * Called by dispatchMiniAppCreated with the mini-app context that has become ready.
 */
package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import com.calverex.android.universal.base.TUNIContext

interface OnMiniAppLifecycleListener {

    fun onContextReady(context: TUNIContext?)

}
