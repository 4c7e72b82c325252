package com.calverex.smart.activator.search.result.util

import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi

private const val TAG = "SearchResult"

fun d(msg: String) = logd(msg, TAG)

fun i(msg: String) = logi(msg, TAG)

fun e(msg: String) = loge(msg, TAG)
