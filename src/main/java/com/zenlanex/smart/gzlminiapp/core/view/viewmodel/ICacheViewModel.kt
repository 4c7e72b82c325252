/*
 * Contract for view models that write their state to a Bundle and read it back.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.os.Bundle

interface ICacheViewModel {
    /**
     * 将状态保存到 Bundle
     */
    fun saveToBundle(pageType: String? = "full"): Bundle

    fun restoreFromBundle(bundle: Bundle?)
}
