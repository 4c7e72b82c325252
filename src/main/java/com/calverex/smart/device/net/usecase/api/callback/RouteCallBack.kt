package com.calverex.smart.device.net.usecase.api.callback

/** Told when the network settings page can't be opened. */
interface RouteCallBack {
    companion object {
        const val ERROR_NOT_SUPPORT: Int = 1
        const val ERROR_INVALID_URL: Int = 2
    }

    fun onFail(errorCode: Int, errorMsg: String)
}
