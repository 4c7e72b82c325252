package com.calverex.device.base.info.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel

/** The device edit page's state that its cells share: the device or group the page edits. */
class DevEditViewModel : ViewModel() {

    var devId: String? = null
        private set
    var groupId: Long = 0
        private set

    fun setIntentData(activity: Activity, intent: Intent) {
        devId = intent.getStringExtra("devId")
        groupId = intent.getLongExtra("groupId", 0)
    }
}
