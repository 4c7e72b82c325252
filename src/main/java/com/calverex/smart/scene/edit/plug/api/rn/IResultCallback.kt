package com.calverex.smart.scene.edit.plug.api.rn

/** The result of a plug-in's scene request. */
interface IResultCallback<T> {
    fun onSuccess(result: T)

    fun onError(errorCode: String?, errorMessage: String?)
}
