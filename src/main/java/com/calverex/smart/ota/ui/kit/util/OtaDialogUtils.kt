package com.calverex.smart.ota.ui.kit.util

import android.content.Context
import androidx.appcompat.app.AlertDialog

object OtaDialogUtils {

    /** A message with one button that closes it. */
    @JvmStatic
    fun showTipDialog(context: Context, message: String, confirm: String): AlertDialog =
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(confirm, null)
            .show()
}
