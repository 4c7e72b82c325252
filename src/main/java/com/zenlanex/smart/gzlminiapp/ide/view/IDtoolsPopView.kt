/*
 * Exposes a panel view and sets its bounds in parent coordinates.
 */
package com.zenlanex.smart.gzlminiapp.ide.view

import android.view.View

interface IDtoolsPopView {
    fun setLayout(l: Int, t: Int, r: Int, b: Int)
    val view: View
}
