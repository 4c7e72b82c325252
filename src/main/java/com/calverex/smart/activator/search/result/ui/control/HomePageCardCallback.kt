/*
 * Result callback that runs the same optional action on error and on success, so the caller
 * continues either way; a null action does nothing.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.sdk.api.IResultCallback

class HomePageCardCallback(private val callback: (() -> Unit)?) : IResultCallback {

    override fun onError(code: String?, error: String?) {
        callback?.invoke()
    }

    override fun onSuccess() {
        callback?.invoke()
    }
}
