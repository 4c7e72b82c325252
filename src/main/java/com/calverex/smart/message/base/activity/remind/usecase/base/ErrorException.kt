package com.calverex.smart.message.base.activity.remind.usecase.base

/** A cloud call's failure: its error code and message. */
class ErrorException(val errorCode: String?, val errorMsg: String?) : Exception(errorMsg)
