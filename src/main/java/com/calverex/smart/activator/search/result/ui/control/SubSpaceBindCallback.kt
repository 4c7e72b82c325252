/*
 * Binding callback that runs its optional action on both error and success, so the flow continues
 * even when binding fails.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.sdk.api.IResultCallback

internal class SubSpaceBindCallback(private val onSuccess: (() -> Unit)?) : IResultCallback {

    override fun onError(errorCode: String, errorMsg: String) {
        onSuccess?.invoke()
    }

    override fun onSuccess() {
        onSuccess?.invoke()
    }
}
