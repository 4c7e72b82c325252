/*
 * Timer repository for one device or one device group, passing every data call on to the
 * AbsTimerService it was built with. The constructor settles which id all later calls address:
 * when groupId is positive, devId is replaced with that group id's decimal text; otherwise the
 * given device id is kept. Missing device or group beans are only logged and do not stop
 * construction. Listing uses the stored task name and devId. Deleting goes through the status
 * update with the DELETE value.
 */
package tSdk

import android.annotation.SuppressLint
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.AbsTimerService
import com.calverex.smart.timer.sdk.repository.api.AbsTimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository

class DpTimerRepository(
    mService: AbsTimerService,
    mTaskName: String?,
    mDevId: String,
    mGroupId: Long
) : AbsTimerRepository(mService), ITimerRepository<AlarmTimerBean> {
    private val taskName: String? = mTaskName
    /**
     * Mutable only so init can overwrite it with the group id; after construction it is the
     * address for getListData and deleteTimers.
     */
    private var devId: String = mDevId
    private var groupId: Long = mGroupId

    init {
        // A positive group id takes precedence, so zero or a negative value means device mode; for
        // example groupId 42 makes devId "42".
        if (groupId > 0L) {
            if (mService.getGroupBean(groupId) == null) {
                L.e("NewDpTimerRepository", "$groupId is not exit")
            }
            // Group timers are addressed by the group id
            devId = groupId.toString()
        } else {
            if (mService.getDeviceBean(devId) == null) {
                L.e("NewDpTimerRepository", "$devId is not exit")
            }
        }
    }

    /**
     * The devId parameter is not used: the stored devId is sent, so a group repository deletes
     * under the group id string, with status TimerUpdateEnum.DELETE.
     */
    override fun deleteTimers(
        devId: String,
        ids: List<String>,
        callback: IThingSmartResultCallback<Boolean>
    ) {
        this.updateTimerStatus(this.devId, ids, TimerUpdateEnum.DELETE,callback)
    }

    override fun getListData(
        gwid: String,
        callback: IThingSmartResultCallback<List<AlarmTimerBean>>
    ) {
        // taskName can be null and is passed through unchanged; the device type is worked out from
        // the stored devId, not from gwid.
        mService.getTimerList(taskName, devId, getDeviceTypeEnum(devId), callback)
    }

    @SuppressLint("CheckTODO")
    override fun getBleManager(): IThingBleManager {
        TODO("Not yet implemented")
    }

    @SuppressLint("CheckTODO")
    override fun getUTCTimerList(
        devId: String,
        timerIds: MutableList<String>?,
        callback: IThingSmartResultCallback<BleTimerUTCBean?>
    ) {
        TODO("Not yet implemented")
    }

    override fun getCacheGroupBean(groupId: Long): GroupBean? {
        return mService.getGroupBean(groupId)
    }

    override fun getDeviceBean(groupId: String): DeviceBean? {
        return mService.getDeviceBean(groupId)
    }

    override fun getSchema(id: String): Map<String, SchemaBean>? {
        return mService.getSchema(id)
    }

    /**
     * Unlike deleteTimers, this uses the devId argument for both the target and the device type
     * lookup.
     */
    override fun updateTimerStatus(
        devId: String,
        ids: List<String>,
        status: TimerUpdateEnum,
        callback: IThingSmartResultCallback<Boolean>
    ) {
        mService.updateTimerStatus(
            devId,
            getDeviceTypeEnum(devId),
            ids,
            status,
            callback
        )
    }
}
