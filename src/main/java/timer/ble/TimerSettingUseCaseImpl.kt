/*
 * Creates, updates and deletes cloud timers for a device or group, and answers lookups for
 * devices, data-point schemas and timezones through a settings repository. Add and update turn the
 * timer bean into a JSON actions string and a builder, then send it to the repository. Their
 * replies are posted to addedTimers or updatedTimers and also passed to the callback. A null
 * repository turns each call into a no-op or a null/empty answer.
 */
package timer.ble

import androidx.lifecycle.MutableLiveData

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase

open class TimerSettingUseCaseImpl(
    private val repository: ITimerSettingRepository?,
    internal val callback: ITimerSettingUseCase.ICallback?,
) : ITimerSettingUseCase {
    /**
     * Receives each timer added on the server, carrying the groupId from the reply;
     * TimerAddCallback posts it.
     */
    val addedTimers = MutableLiveData<AlarmTimerBean>()
    /**
     * Receives each timer whose update returned a non-null result.
     */
    val updatedTimers = MutableLiveData<AlarmTimerBean>()

    override fun <D : AlarmTimerBean> addNewTimer(taskName: String?, devId: String?, groupId: Long, timer: D) {
        if (isDevIdMissing(devId)) return
        // The value is concatenated without escaping, so it must already be JSON text; for example
        // time 08:00 and value {"1":true} give {"time": "08:00","dps":{"1":true}}.
        val actions = "{\"time\": \"" + timer.getTime() + "\",\"dps\":" + timer.getValue() + "}"
        // A positive groupId marks the target as a group, while zero or a negative value marks a
        // single device; new timers always start with status 1.
        val timerBuilder = ThingTimerBuilder.Builder().taskName(taskName).devId(devId)
            .deviceType(if (groupId > 0) TimerDeviceTypeEnum.GROUP else TimerDeviceTypeEnum.DEVICE)
            .status(1).loops(timer.getLoops()).aliasName(timer.getAliasName()).actions(actions).appPush(timer.isIsAppPush).build()
        repository?.addNewTimer(timerBuilder, TimerAddCallback(timer,this))
    }

    override fun checkDeviceNull(id: String) {
        val deviceBean = getDeviceBean(id)
        if (deviceBean == null) callback?.deviceIsNull() else callback?.deviceNotNull(deviceBean)
    }

    override fun deleteCloudTimer(devId: String, timerId: String) {
        // The result is ignored, so callers receive no success or failure signal.
        repository?.deleteTimer(devId, timerId, EmptyBooleanCallback())
    }

    override fun getDeviceBean(id: String): DeviceBean? {
        return repository?.getDeviceBean(id)
    }

    override fun getSchema(devId: String, groupId: Long): Map<String, SchemaBean>? {
        var schemaMap: Map<String, SchemaBean>? = repository?.getSchema(devId)
        // A zero groupId keeps the device schema; any other value replaces it with the schema of
        // the group's product.
        if (groupId != 0L) {
            var productId = repository?.getCacheGroupBean(groupId)?.productId
            // If the cached group has no productId, the product of its first member device is used
            // instead; a missing group or an empty group yields null.
            if (productId.isNullOrEmpty()) {
                val groupBean = repository?.getCacheGroupBean(groupId) ?: return null
                if (groupBean.deviceBeans.size == 0) return null
                productId = groupBean.deviceBeans.get(0).productBean.id
            }
            val productBean = repository?.getProductBean(productId)
            // Returns null when the product or its schema info cannot be found, rather than
            // falling back to the device schema.
            val schemaInfo = productBean?.schemaInfo ?: return null
            schemaMap = schemaInfo.schemaMap
        }
        return schemaMap
    }

    override fun getTimezoneId(): String {
        // Returns an empty string when there is no repository.
        return repository?.getTimezoneId() ?: ""
    }

    override fun isSupportTimerNotice(devId: String?) {
        if (isDevIdMissing(devId)) return
        repository?.isSupportTimerNotice(devId!!, object : IThingSmartResultCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {
                // A null result and a failure both report false, so the callback cannot tell
                // "unsupported" apart from "query failed".
                callback?.supportTimerNotice(result ?: false)
            }

            override fun onFailure(code: String?, error: String?) {
                callback?.supportTimerNotice(false)
            }
        })
    }

    override fun onDestroy() {}

    override fun updateTimeZone(timezoneId: String, callback: IThingSmartResultCallback<Boolean?>?) {
        // The callback parameter hides the callback field, so the caller's callback gets the
        // result and the use-case callback is never notified.
        repository?.updateTimeZone(timezoneId, callback)
    }

    override fun <D : AlarmTimerBean> updateTimer(devId: String?, groupId: Long, timer: D) {
        if (isDevIdMissing(devId)) return
        // Sets status to 1 on the caller's own bean, so the posted and reported timer shows it as
        // enabled.
        timer.status = 1
        val actions = "{\"time\": \"" + timer.getTime() + "\",\"dps\":" + timer.getValue() + "}"
        // The timer's groupId string, which TimerAddCallback filled from the add reply, is parsed
        // with toLong; toLong throws if the string is not numeric.
        val timerBuilder: ThingTimerBuilder = ThingTimerBuilder.Builder().timerId(timer.getGroupId().toLong()).devId(devId)
            .deviceType(if (groupId > 0) TimerDeviceTypeEnum.GROUP else TimerDeviceTypeEnum.DEVICE).status(1)
            .loops(timer.getLoops()).aliasName(timer.getAliasName()).actions(actions).appPush(timer.isIsAppPush).build()
        repository?.updateTimer(timerBuilder, object : IThingSmartResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // Any non-null Boolean, false included, counts as success.
                if (result!=null) {
                    updatedTimers.postValue(timer)
                    callback?.updateSuccess(timer)
                } else {
                    callback?.error("", "null result")
                }
            }

            override fun onFailure(code: String?, error: String?) {
                callback?.error(code, error ?: "load fail")
            }
        })
    }

    private fun isDevIdMissing(devId: String?): Boolean {
        if (devId.isNullOrEmpty()) {
            // Unlike the list use case, which passes a null code, this check reports the code "0".
            callback?.error("0", "devId not be null")
            return true
        }
        return false
    }

    companion object {
        private val TAG = TimerSettingUseCaseImpl::class.simpleName
    }
}
