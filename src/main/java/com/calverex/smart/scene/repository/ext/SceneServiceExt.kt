package com.calverex.smart.scene.repository.ext

import com.calverex.smart.scene.api.IResultCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Turns a scene SDK call with a result callback into a suspending call: the value on success,
 * an exception with the SDK's code and message on error.
 */
suspend fun <T> sceneCall(block: (IResultCallback<T>) -> Unit): T = suspendCoroutine { cont ->
    block(object : IResultCallback<T> {
        override fun onSuccess(result: T) {
            cont.resume(result)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            cont.resumeWithException(SceneServiceException(errorCode, errorMessage))
        }
    })
}

class SceneServiceException(val errorCode: String?, errorMessage: String?) :
    RuntimeException("$errorCode: $errorMessage")
