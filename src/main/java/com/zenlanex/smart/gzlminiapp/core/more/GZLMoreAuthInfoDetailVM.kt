package com.zenlanex.smart.gzlminiapp.core.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class GZLMoreAuthInfoDetailVM : ViewModel() {

    /**
     * Starts in info mode and outlives activity recreation, and the activity sets it back to true
     * on each creation.
     */
    val infoMode: MutableLiveData<Boolean> = MutableLiveData(true)

}
