package com.calverex.smart.device.net.usecase.api.callback

interface RouteCallBack {
    fun onFail(code: Int, msg: String)
    companion object {
        // Failure codes passed as code to onFail; both values are negative.
        val ERROR_INVALID_URL: Int
            get() = -1

        val ERROR_NOT_SUPPORT: Int
            get() = -2
    }
}
