package com.calverex.smart.scene.business.util

import android.content.Context
import android.widget.Toast

object UIUtil {
    @JvmStatic
    fun showToast(context: Context, text: String?) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
