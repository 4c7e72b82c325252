/*
 * Holds a page title and a LiveData integer state that starts at 1.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ParentViewModel(): ViewModel() {
    // 标题
    var title: String? = null

    val stateLiveData = MutableLiveData<Int>(1)
}
