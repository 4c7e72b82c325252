/*
 * Timer facade that forwards timer calls to one of two collaborators and adapts each SDK callback
 * style to IThingSmartResultCallback. Time zone updates for a device, teardown, timer notice
 * support and UTC timer lists go to the IDeviceTimerManager. Every other operation goes to the
 * IThingTimerProxy. Each call wraps the caller's callback in one of the nested adapter classes.
 * Callbacks whose success carries no value report true, and value callbacks pass the value on as
 * is. Failures forward a code and a message. The timer list adapter also filters tasks by category
 * and flattens their timers into AlarmTimerBean objects.
 */
package timer.manager

import android.text.TextUtils
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.timer.IDeviceTimerManager
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerTypeEnum
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.Timer
import com.calverex.smart.sdk.bean.TimerTask
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.IThingTimerProxy

/**
 * Holds no state of its own besides the two collaborators, so all behaviour depends on which
 * manager and proxy are injected.
 */
class TimerManager(timerManager: IDeviceTimerManager, timerProxy: IThingTimerProxy) {
    private val deviceTimerManager: IDeviceTimerManager = timerManager

    private val timerProxy: IThingTimerProxy = timerProxy


    /**
     * The shared instance is built when the companion initializes and binds the manager from
     * DeviceBusinessDataManager to a new TimerProxy. Calling destroy on it affects that shared
     * manager.
     */
    companion object InstanceProvider {
        val instance: TimerManager = TimerManager(
            DeviceBusinessDataManager.getInstance().deviceTimerManager,
            TimerProxy()
        )
    }


    // Joins the ids into a comma-separated string
    private fun joinIds(ids: List<String>?): String {
        // Null and empty lists both yield the empty string, which getUTCTimerList then sends as
        // the id list.
        if (ids.isNullOrEmpty()){
            return ""
        }

        val sb = StringBuilder()
        var i = 0
        val size = ids.size
        // A separator is appended after every element except the last, so ["a","b","c"] gives
        // "a,b,c" and ["a"] gives "a", with no trailing comma.
        while (i < size) {
            sb.append(ids[i])
            if (i != ids.size - 1) {
                sb.append(",")
            }
            i++
        }
        return sb.toString()
    }

    /**
     * The device's time zone is set to ThingCommonUtil.getTimeZoneId() rather than to a
     * caller-supplied id; compare updateTimeZone, which takes the id as an argument.
     */
    fun updateDeviceTimeZone(devId: String) {
        deviceTimerManager.updateDeviceTimeZone(devId,ThingCommonUtil.getTimeZoneId())
    }

    fun getDevice(id: String): IThingDevice? {
        return timerProxy.getIDevicePlugin(id)
    }

    fun destroy() {
        deviceTimerManager.onDestroy()
    }

    /**
     * The proxy gives no result value, so TimerCallback turns success into true for the caller.
     */
    fun updateTimer(builder: ThingTimerBuilder,callback: IThingSmartResultCallback<Boolean>?){
        timerProxy.updateTimer(builder, TimerCallback(callback))
    }

    fun getProductBean(deviceId: String?):ProductBean?{
        return timerProxy.getProductBean(deviceId)
    }

    fun getBleManager(): IThingBleManager {
        return timerProxy.getBleManager()
    }

    fun getTimezoneId(): String {
        return timerProxy.getTimezoneId()
    }

    fun getSchema(id: String): Map<String, SchemaBean>? {
        return timerProxy.getSchema(id)
    }

    fun getDeviceBean(id: String): DeviceBean? {
        return timerProxy.getDeviceBean(id)
    }

    fun getGroupBean(groupId: Long): GroupBean? {
        return timerProxy.getGroupBean(groupId)
    }

     fun updateTimerStatus(devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum, ids: List<String>, timerUpdateEnum: TimerUpdateEnum,callback: IThingSmartResultCallback<Boolean?>?){
         timerProxy.updateTimerStatus(devId, deviceTimerTypeEnum, ids, timerUpdateEnum, TimerStatusCallback(callback))
     }

     /**
      * Goes to the proxy's addTimer2. The String the proxy returns is passed to the caller
      * unchanged and may be null.
      */
     fun addTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<String?>?) {
         timerProxy.addTimer2(builder, AddTimerCallback(callback))
    }


    /**
     * The answer comes back through the Business listener style, so BooleanBusinessCallback
     * converts it.
     */
    fun isTimerNoticeSupported(devId:String,timerTypeEnum: TimerTypeEnum,callback: IThingSmartResultCallback<Boolean?>){
        deviceTimerManager.isSupportTimerNotice(devId, timerTypeEnum, BooleanBusinessCallback(callback))
    }

    fun updateTimeZone(timezoneId:String,callback: IThingSmartResultCallback<Boolean?>?) {
        timerProxy.updateTimeZone(timezoneId, BooleanResultCallbackAlt(callback))
    }

    /**
     * The name is not sent to the proxy. The proxy returns every task for the device, and
     * TimerListCallback filters them by category on the client side.
     */
    fun getAllTimerList(name:String?, devId:String, deviceTimerTypeEnum: TimerDeviceTypeEnum, callback: IThingSmartResultCallback<List<AlarmTimerBean>>) {
        timerProxy.getAllTimerList(devId,deviceTimerTypeEnum, TimerListCallback(callback, name))
    }

    fun updateCategoryTimerStatus(taskName: String,devId: String,deviceTimerTypeEnum:TimerDeviceTypeEnum,timerUpdateEnum: TimerUpdateEnum,callback: IThingSmartResultCallback<Boolean?>?){
        timerProxy.updateCategoryTimerStatus(taskName,
            devId,
            deviceTimerTypeEnum,
            timerUpdateEnum,
            BooleanResultCallback(callback))
    }

    /**
     * Ids are joined by joinIds before the call; for example ["1","2"] becomes "1,2".
     */
    fun getUTCTimerList(devId: String, idList: List<String>?, callback: IThingSmartResultCallback<BleTimerUTCBean?>?){
        deviceTimerManager.getUTCTimerList(devId, joinIds(idList), UtcTimerCallback(callback))
    }


    fun connectBleDevice(builderList:List<BleConnectBuilder>){
        timerProxy.connectBleDevice(builderList)
    }
    /**
     * Adapts a Business.ResultListener result; failure takes its code and message from the
     * BusinessResponse and ignores the separate error string.
     */
    class UtcTimerCallback(private var callback: IThingSmartResultCallback<BleTimerUTCBean?>?) : Business.ResultListener<BleTimerUTCBean> {
        override fun onFailure(
            bizCode: BusinessResponse?,
            result: BleTimerUTCBean?,
            error: String?
        ) {
           // When bizCode is null, both the code and the message reach the caller as null.
           callback?.onFailure(bizCode?.errorCode,bizCode?.errorMsg)
        }

        override fun onSuccess(
            bizCode: BusinessResponse?,
            result: BleTimerUTCBean?,
            error: String?
        ) {
            callback?.onSuccess(result)
        }

    }

    /**
     * Converts the proxy's task list into one flat list of AlarmTimerBean. A null result is
     * reported as a failure with an empty code.
     */
    class TimerListCallback(private var callback: IThingSmartResultCallback<List<AlarmTimerBean>>,private var name: String?) : IThingDataCallback<List<TimerTask>?> {
        override fun onSuccess(result: List<TimerTask>?) {
            // An empty non-null list still succeeds, with an empty result list.
            result?.let {
                val alarmTimerBeans: MutableList<AlarmTimerBean> = ArrayList()
                for (timerTask in it) {
                    // Tasks without a category match any requested name
                    if (name == null || TextUtils.isEmpty(timerTask.category) || name == timerTask.category) {
                        // Example: for name "switch" and tasks with categories "switch", "" and
                        // "light", the timers of the first two are kept in task order and the
                        // third task is dropped.
                        val timerBeans: List<Timer> = timerTask.timerList
                        val timerData: MutableList<AlarmTimerBean> = ArrayList(timerBeans.size)
                        for (item in timerBeans) {
                            val alarmTimerBean = AlarmTimerBean()
                            alarmTimerBean.loops = item.loops
                            alarmTimerBean.value = item.value
                            alarmTimerBean.time = item.time
                            alarmTimerBean.status = item.status
                            // The timer's timerId is stored in the bean's groupId field and its
                            // remark in aliasName. Callers reading groupId here get the timer id.
                            alarmTimerBean.groupId = item.timerId
                            alarmTimerBean.aliasName = item.remark
                            alarmTimerBean.setIsAppPush(item.isAppPush)
                            timerData.add(alarmTimerBean)
                        }
                        alarmTimerBeans.addAll(timerData)
                    }
                }
                callback.onSuccess(alarmTimerBeans)
                return
            }
            // Reached only when result is null, because the success path returns early.
            callback.onFailure("", "result is null ")
        }

        override fun onError(
            errorCode: String?,
            errorMessage: String?
        ) {
            callback.onFailure(errorCode,errorMessage)
        }
    }

    /**
     * This adapter and TimerStatusCallback, BooleanResultCallbackAlt and BooleanResultCallback all
     * map a valueless IResultCallback to true on success and forward the code and message on
     * error. A null callback silently drops both outcomes.
     */
    class TimerCallback(private var callback: IThingSmartResultCallback<Boolean>?) : IResultCallback {
        override fun onError(
            code: String?,
            error: String?
        ) {
            callback?.onFailure(code, error)
        }

        override fun onSuccess() {
            callback?.onSuccess(true)
        }
    }

    class TimerStatusCallback(private var callback: IThingSmartResultCallback<Boolean?>?) : IResultCallback {
        override fun onError(
            code: String?,
            error: String?
        ) {
            callback?.onFailure(code,error)
        }

        override fun onSuccess() {
            callback?.onSuccess(true)
        }

    }

    class AddTimerCallback(private var callback: IThingSmartResultCallback<String?>?) : IThingDataCallback<String?> {
        override fun onError(
            code: String?,
            error: String?
        ) {
            callback?.onFailure(code, error)
        }

        override fun onSuccess(result: String?) {
            callback?.onSuccess(result)
        }

    }

    /**
     * Its callback is non-null, unlike the other adapters, so results are always delivered.
     */
    class BooleanBusinessCallback(private var callback: IThingSmartResultCallback<Boolean?>) : Business.ResultListener<Boolean> {
        override fun onFailure(
            bizCode: BusinessResponse?,
            result: Boolean?,
            error: String?
        ) {
            callback.onFailure(bizCode?.errorCode,bizCode?.errorMsg)
        }

        override fun onSuccess(
            bizCode: BusinessResponse?,
            result: Boolean?,
            error: String?
        ) {
            // The Boolean from the service is forwarded as is, so the caller can receive null as
            // well as true or false.
            callback.onSuccess(result)
        }
    }


    class BooleanResultCallbackAlt(private var callback: IThingSmartResultCallback<Boolean?>?) : IResultCallback {
        override fun onError(
            code: String?,
            error: String?
        ) {
            callback?.onFailure(code, error)
        }

        override fun onSuccess() {
            callback?.onSuccess(true)
        }

    }

    class BooleanResultCallback(private var callback: IThingSmartResultCallback<Boolean?>?) : IResultCallback {
        override fun onError(
            code: String?,
            error: String?
        ) {
            callback?.onFailure(code, error)
        }

        override fun onSuccess() {
            callback?.onSuccess(true)
        }

    }
}
