/*
 * Shows short toasts, from a string resource or literal text, using the context from
 * GZLMiniAppUtil.getContext() rather than one supplied by the caller.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.annotation.SuppressLint
import android.widget.Toast

/**
 * Toast 工具
 */
@SuppressLint("all")
object ToastUtils {

    @JvmStatic
    fun showToast(resId: Int) {
        Toast.makeText(GZLMiniAppUtil.getContext(), resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToastText(msg: String) {
        Toast.makeText(GZLMiniAppUtil.getContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
