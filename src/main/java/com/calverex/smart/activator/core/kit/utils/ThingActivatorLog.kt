package com.calverex.smart.activator.core.kit.utils

import android.util.Log

private const val DEFAULT_TAG = "ThingActivator"

fun logd(msg: String, tag: String = DEFAULT_TAG) {
    Log.d(tag, msg)
}

fun logi(msg: String, tag: String = DEFAULT_TAG) {
    Log.i(tag, msg)
}

fun logw(msg: String, tag: String = DEFAULT_TAG) {
    Log.w(tag, msg)
}

fun loge(msg: String, tag: String = DEFAULT_TAG) {
    Log.e(tag, msg)
}

fun String.logd() = logd(this)

fun String.loge() = loge(this)
