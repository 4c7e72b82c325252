/*
 * Callbacks CommonDialog invokes when its OK or cancel button is clicked.
 */
package com.zenlanex.smart.gzlminiapp.core.dialog

interface OnButtonClickListener {
    fun onOkClick()
    fun onCancelClick()
}
