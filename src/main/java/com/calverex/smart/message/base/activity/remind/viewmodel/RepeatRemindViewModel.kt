package com.calverex.smart.message.base.activity.remind.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.R
import com.calverex.smart.message.base.utils.MenuUtils
import com.calverex.smart.message.utils.SwitchUtils
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.IMenuBean
import com.calverex.stencil.bean.MenuBean

/**
 * A reminder kind's switch (app, phone or SMS alarm reminders) and the minutes within which an
 * alarm is not reminded again, read from and written to the push settings in the cloud.
 */
class RepeatRemindViewModel : ViewModel() {

    private val errorTip = MutableLiveData<Pair<String?, String?>>()
    val errorTipLiveData: LiveData<Pair<String?, String?>> = errorTip

    private val remindUpdate = MutableLiveData<Boolean>()
    val remindUpdateLiveData: LiveData<Boolean> = remindUpdate

    private val noRepeatRemind = MutableLiveData<Int>()
    val noRepeatRemindLiveData: LiveData<Int> = noRepeatRemind

    fun getRemindSwitchByServer(pushType: PushType) {
        ThingHomeSdk.getPushInstance().getPushStatusByType(pushType, object : IThingDataCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                setLocalSwitch(pushType, result)
                remindUpdate.value = result
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                errorTip.value = Pair(errorCode, errorMessage)
            }
        })
    }

    fun updateRemindSwitch(pushType: PushType, open: Boolean) {
        ThingHomeSdk.getPushInstance().setPushStatusByType(pushType, open, object : IThingDataCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                setLocalSwitch(pushType, open)
                remindUpdate.value = open
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                errorTip.value = Pair(errorCode, errorMessage)
                remindUpdate.value = isLocalSwitch(pushType)
            }
        })
    }

    fun getNonRepeatRemindMinute(pushType: PushType) {
        ThingHomeSdk.getPushInstance().getNonRepeatRemindMinute(pushType, object : IThingDataCallback<Int> {
            override fun onSuccess(result: Int) {
                noRepeatRemind.value = result
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                errorTip.value = Pair(errorCode, errorMessage)
            }
        })
    }

    fun setNonRepeatRemindMinute(pushType: PushType, minute: Int) {
        ThingHomeSdk.getPushInstance().setNonRepeatRemindMinute(pushType, minute, object : IThingDataCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                noRepeatRemind.value = minute
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                errorTip.value = Pair(errorCode, errorMessage)
            }
        })
    }

    /** The switch row, and while it is on, the row that opens the remind time dialog. */
    fun getRemindListByLocal(minute: Int, pushType: PushType): MutableList<MenuBean> {
        val context = MicroContext.getApplication()
        val open = isLocalSwitch(pushType)
        val rows = mutableListOf<IMenuBean>()
        rows.add(IMenuBean().apply {
            tag = "TAG_OPEN_REMIND"
            title = context.getString(R.string.thing_message_remind_open)
            switchMode = if (open) 1 else 2
            target = ""
        })
        if (open) {
            rows.add(IMenuBean().apply {
                tag = "TAG_REPEAT_REMIND"
                title = context.getString(R.string.thing_message_remind_no_repeat)
                subTitle = context.getString(R.string.thing_message_remind_minutes, minute)
                click = "1"
                target = ""
            })
        }
        return MenuUtils.IMenuBeansChangeToMenuBeen(rows)
    }

    private fun isLocalSwitch(pushType: PushType): Boolean = when (pushType) {
        PushType.PUSH_ALARM_PHONE -> SwitchUtils.isAlarmPhoneSwitch()
        PushType.PUSH_ALARM_SMS -> SwitchUtils.isAlarmSMSSwitch()
        else -> SwitchUtils.isAlarmSystemSwitch()
    }

    private fun setLocalSwitch(pushType: PushType, open: Boolean) = when (pushType) {
        PushType.PUSH_ALARM_PHONE -> SwitchUtils.setAlarmPhoneSwitch(open)
        PushType.PUSH_ALARM_SMS -> SwitchUtils.setAlarmSMSSwitch(open)
        else -> SwitchUtils.setAlarmSystemSwitch(open)
    }

    companion object {
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = RepeatRemindViewModel() as T
        }
    }
}
