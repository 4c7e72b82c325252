/*
 * Large-screen container page that applies the pad window style after the base activity's
 * creation.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle

/**
 * Description: 大屏容器页面
 *
 */
class GZLHDActivity : GZLActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyPadWindowStyle()
    }
}
