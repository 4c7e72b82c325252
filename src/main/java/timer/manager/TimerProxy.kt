package timer.manager

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.home.sdk.ThingCloudStore
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.TimerTask
import com.calverex.smart.timer.sdk.data.IThingTimerProxy

/**
 * The timer module's way into the device SDK: devices, groups and schemas from the home data
 * manager, timers from the device timer manager, BLE from the SDK's BLE manager.
 */
class TimerProxy : IThingTimerProxy {
    private val timers get() = DeviceBusinessDataManager.getInstance().deviceTimerManager

    override fun getIDevicePlugin(devId: String): IThingDevice = ThingHomeSdk.newDeviceInstance(devId)

    override fun updateTimer(builder: ThingTimerBuilder, callback: IResultCallback) = timers.updateTimer(builder, callback)

    /** The product of a device of the store that has it. */
    override fun getProductBean(productId: String?): ProductBean? =
        ThingCloudStore.get().devices.values.firstOrNull { it.productId == productId }?.productBean

    override fun getBleManager(): IThingBleManager = ThingHomeSdk.getBleManager()

    override fun getTimezoneId(): String = ThingCommonUtil.getTimeZoneId()

    override fun getSchema(devId: String): Map<String, SchemaBean>? = getDeviceBean(devId)?.schemaMap

    override fun getDeviceBean(devId: String): DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(devId)

    override fun getGroupBean(groupId: Long): GroupBean? = ThingHomeSdk.getDataInstance().getGroupBean(groupId)

    override fun updateTimerStatus(devId: String, type: TimerDeviceTypeEnum, ids: List<String>, update: TimerUpdateEnum, callback: IResultCallback) =
        timers.updateTimerStatus(devId, type, ids, update, callback)

    override fun addTimer2(builder: ThingTimerBuilder, callback: IThingDataCallback<String>) = timers.addTimer(builder, callback)

    override fun updateTimeZone(timezoneId: String, callback: IResultCallback) =
        ThingHomeSdk.getUserInstance().updateTimeZone(timezoneId, callback)

    override fun getAllTimerList(devId: String, type: TimerDeviceTypeEnum, callback: IThingDataCallback<List<TimerTask>>) =
        timers.getAllTimerList(devId, type, callback)

    override fun updateCategoryTimerStatus(taskName: String, devId: String, type: TimerDeviceTypeEnum, update: TimerUpdateEnum, callback: IResultCallback) =
        timers.updateCategoryTimerStatus(taskName, devId, type, update, callback)

    override fun connectBleDevice(builders: List<BleConnectBuilder>) = getBleManager().connectBleDevice(builders)
}
