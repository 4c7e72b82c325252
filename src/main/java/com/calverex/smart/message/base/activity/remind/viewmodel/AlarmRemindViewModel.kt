package com.calverex.smart.message.base.activity.remind.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.base.activity.remind.repository.AlarmMiniAppCodeListener
import com.calverex.smart.message.base.activity.remind.repository.AlarmPhoneTimesCountListener
import com.calverex.smart.message.base.activity.remind.repository.AlarmSMSTimesCountListener
import com.calverex.smart.message.base.activity.remind.repository.PushAlarmCoreProvider
import com.calverex.smart.message.base.activity.remind.repository.SendAlarmPhoneAuditionListener
import com.calverex.smart.message.base.activity.remind.repository.UpdateWarnDeviceConfigListener
import com.calverex.smart.message.base.activity.remind.repository.WarnDeviceConfigListener
import com.calverex.smart.message.base.activity.remind.repository.WarnDeviceListener
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus
import com.calverex.smart.message.base.activity.remind.usecase.ServerType
import com.calverex.smart.message.base.activity.remind.usecase.base.ErrorException
import com.calverex.smart.personal.core.bean.WarnDeviceBean
import com.calverex.smart.personal.core.bean.WarnDeviceConfig
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

/**
 * The paid phone and SMS alarm reminders: the pack's state, the devices that remind and their
 * alarm kinds, the trial call and the pay mini app's code, each from the cloud.
 */
class AlarmRemindViewModel : ViewModel() {

    private val core = PushAlarmCoreProvider()
    private var pageNo = 1

    private val errorTip = MutableLiveData<Pair<String?, String?>>()
    val errorTipLiveData: LiveData<Pair<String?, String?>> = errorTip
    val serverStatus = MutableLiveData<ServerStatus>()
    val deviceList = MutableLiveData<List<WarnDeviceBean.WarnDevice>>()
    val hasMore = MutableLiveData<Boolean>()
    val phoneAuditionSuccess = MutableLiveData<Int?>()
    val bindMobile = MutableLiveData<Boolean>()
    val miniAppCategoryCode = MutableLiveData<String>()
    val chargeUrl = MutableLiveData<String>()
    val deviceConfigList = MutableLiveData<ArrayList<WarnDeviceConfig>>()
    val saveDeviceConfigError = MutableLiveData<String>()
    val saveDeviceConfigSuccess = MutableLiveData<Int>()

    private fun gid(): String {
        val familyService =
            MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        return (familyService?.currentHomeId ?: 0L).toString()
    }

    private fun request(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: ErrorException) {
                errorTip.value = Pair(e.errorCode, e.errorMsg)
            }
        }
    }

    /** The pack's state, then the first page of devices. */
    fun requestDeviceList(serverType: ServerType) {
        getAlarmTimesCount(serverType)
        pageNo = 1
        loadMoreDeviceList(serverType)
    }

    fun loadMoreDeviceList(serverType: ServerType) = request {
        val page = suspendCoroutine<WarnDeviceBean?> {
            core.getWarnDeviceList(gid(), serverType.value, pageNo, PAGE_SIZE, WarnDeviceListener(it))
        }
        val list = page?.list ?: emptyList()
        pageNo++
        deviceList.value = list
        hasMore.value = list.size >= PAGE_SIZE
    }

    fun getAlarmTimesCount(serverType: ServerType) = request {
        val count = suspendCoroutine {
            if (serverType == ServerType.SMS) {
                core.getAlarmSMSTimesCount(serverType.value, AlarmSMSTimesCountListener(it))
            } else {
                core.getAlarmPhoneTimesCount(AlarmPhoneTimesCountListener(it))
            }
        }
        serverStatus.value = ServerStatus.getValue(count?.packageStatus ?: -1)
    }

    fun isNeedBindPhone(): Boolean =
        ThingHomeSdk.getUserInstance().user?.mobile.isNullOrEmpty()

    fun sendAlarmPhoneAudition(serverType: ServerType) = request {
        val result = suspendCoroutine<Int?> {
            core.sendAlarmPhoneAudition(gid(), SendAlarmPhoneAuditionListener(it))
        }
        phoneAuditionSuccess.value = result
    }

    fun getAlarmMiniAppCode(serverType: ServerType) = request {
        miniAppCategoryCode.value = suspendCoroutine {
            core.getAlarmMiniAppCode(gid(), serverType.value, AlarmMiniAppCodeListener(it, serverType.value))
        }
    }

    /** A pack is bought in the pay mini app, which the category code opens. */
    fun getChargeURL(serverType: ServerType) = getAlarmMiniAppCode(serverType)

    fun getDeviceConfigList(deviceId: String, serverType: ServerType) = request {
        val list = suspendCoroutine<ArrayList<WarnDeviceConfig?>?> {
            core.getWarnDeviceConfig(gid(), serverType.value, deviceId, WarnDeviceConfigListener(it))
        }
        deviceConfigList.value = ArrayList(list?.filterNotNull() ?: emptyList())
    }

    /** Saves the chosen alarm kinds; success reports how many are chosen. */
    fun updateDeviceConfigList(deviceId: String, serverType: ServerType, list: List<WarnDeviceConfig>) {
        val chosen = list.filter { it.isSelected }
        viewModelScope.launch {
            try {
                suspendCoroutine<Boolean?> {
                    core.updateWarnDeviceConfig(gid(), serverType.value, deviceId,
                        chosen.joinToString(",") { c -> c.id }, UpdateWarnDeviceConfigListener(it))
                }
                saveDeviceConfigSuccess.value = chosen.size
            } catch (e: ErrorException) {
                saveDeviceConfigError.value = e.errorMsg
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20

        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = AlarmRemindViewModel() as T
        }
    }
}
