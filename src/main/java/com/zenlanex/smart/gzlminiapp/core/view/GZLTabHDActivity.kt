/*
 * Tab activity variant that runs the base onCreate first and then calls applyPadWindowStyle on the
 * created activity.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle

internal class GZLTabHDActivity : GZLTabActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyPadWindowStyle()
    }

}
