package com.calverex.smart.message.base.activity.remind.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The subscribe dialog's answer to its screen: leave anyway, or open the service. */
class SubscribeServiceViewModel : ViewModel() {
    val finishLiveData = MutableLiveData<Boolean>()
    val openServer = MutableLiveData<Boolean>()
}
