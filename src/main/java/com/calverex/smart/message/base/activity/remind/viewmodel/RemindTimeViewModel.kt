package com.calverex.smart.message.base.activity.remind.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The minutes picked in the remind time dialog, handed to the screen that opened it. */
class RemindTimeViewModel : ViewModel() {
    private val time = MutableLiveData<Int>()
    val timeLiveData: LiveData<Int> = time

    fun setMinute(minute: Int) {
        time.value = minute
    }
}
