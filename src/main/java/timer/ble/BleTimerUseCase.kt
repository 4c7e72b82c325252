/*
 * Runs timer sync, delete and on/off changes for one device and picks between the cloud path and
 * direct BLE commands. Each public entry stores devId and deviceBean and checks that the device is
 * online. When the device is cloud-online, the result goes straight to the callback. Otherwise the
 * code sets currentAction, publishes a frame, and waits for the device's reply in onBleResponse.
 * Sync asks the device for its timer digest and compares it with the cloud timers. From that it
 * builds a queue of delete and add frames, sending one frame per reply. Only one currentAction is
 * tracked, so a new call overwrites the state of the previous one.
 */
package timer.ble

import androidx.lifecycle.Observer
import app.ble.codec.TimerFrameEncoder.INSTANCE as TimerFrameEncoder
import com.calverex.smart.android.ble.api.DeviceDataBean
import com.calverex.smart.android.ble.api.OnBleSendChannelListener
import com.calverex.smart.android.ble.api.OnBleToDeviceListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.smart.timing.api.enums.BleAlarmAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Relies on the base class for the deletedIds and statusIds LiveData and the timers field, and
 * observes the LiveData to learn when the base operations finish.
 */
class BleTimerUseCase<D : AlarmTimerBean>(
    private val mRepository: ITimerRepository<D>?,
    private val mCallback: ITimerUseCase.ICallback?
) :
    TimerListUseCaseImpl<D>(mRepository, mCallback) {

    /**
     * 异步指令 ID
     */
    private var pendingIds: List<String>? = null

    /**
     * 异步指令
     */
    private var currentAction = BleAlarmAction.ACTION_NULL

    /**
     * 当前设备 ID
     */
    private var devId: String? = null

    /**
     * Refreshed on every entry call. Later steps read isCloudOnline through !!, so an entry method
     * must have run before any result callback arrives.
     */
    private var deviceBean: DeviceBean? = null

    /**
     * Null means the sync is waiting for the device's first reply, the digest. Non-null is the
     * queue of frames still to send, and each device reply takes the head.
     */
    private var syncCommandList: ArrayList<ByteArray>? = null

    /**
     * Kept so the one-shot observer can be removed after its first result or in onDestroy.
     */
    private var deleteObserver: Observer<List<String>>? = null

    private var updateObserver: Observer<List<String>>? = null

    /**
     * Only a failed publish ends the action here. A successful publish does nothing further,
     * because the device's reply drives the next step.
     */
    private val sendChannelListener = object : OnBleSendChannelListener {
        override fun onFailure(code: Int, msg: String?) {
            L.e(tag, "publish error")
            currentAction = BleAlarmAction.ACTION_NULL
            mCallback?.deviceError(code, msg)
        }

        override fun onSuccess() {
            L.e(tag, "publish success")
        }
    }


    private val bleRespListener =
        OnBleToDeviceListener { devId, value -> onBleResponse(devId, value) }


    companion object {
        val tag = BleTimerUseCase::class.simpleName
    }

    init {
        // Registered at construction and unregistered in onDestroy, so every instance must be
        // destroyed to stop receiving replies.
        mRepository?.bleManager?.registerBleRespListener(bleRespListener)
    }

    override fun onDestroy() {
        mRepository?.bleManager?.unRegisterBleRespListener(bleRespListener)
        deleteObserver?.let { deletedIds.removeObserver(it) }
        updateObserver?.let { statusIds.removeObserver(it) }
    }

    private fun onBleResponse(devId: String, value: DeviceDataBean) {

        // Replies from any other device are dropped.
        if (this.devId == null || devId != this.devId) {
            return
        }
        //无进行中的指令时忽略响应
        if (this.currentAction == BleAlarmAction.ACTION_NULL) {
            return
        }
        val data = TimerFrameEncoder.stripHeader(value.data)
        // The first byte after the header is the status, and 0x00 means success.
        val errStatus = data[0]
        //当前为失败操作
        if (errStatus.toInt() != 0x00) {
            // A failure during sync still goes through handleSyncResponse. Mid-queue it moves on
            // to the next frame; before the digest it reports deviceError.
            if (currentAction == BleAlarmAction.ACTION_SYNC) {
                handleSyncResponse(false, null, errStatus.toInt())
                return
            }
            mCallback?.deviceError(errStatus.toInt(), errStatus.toString())
            currentAction = BleAlarmAction.ACTION_NULL
            return
        }

        when (currentAction) {
            BleAlarmAction.ACTION_MODIFY -> {
                // If pendingIds is null, the method returns before currentAction is cleared.
                val ids = pendingIds ?: return
                mCallback?.bleUpdateStatusSuccess(ids)
            }
            BleAlarmAction.ACTION_DELETE -> {
                val ids = pendingIds ?: return
                mCallback?.bleDeleteSuccess(ids)
            }
            BleAlarmAction.ACTION_SYNC -> {
                //传输同步指令
                handleSyncResponse(true, data, errStatus.toInt())
                // Returns without clearing, because sync spans several replies and currentAction
                // must stay ACTION_SYNC.
                return
            }
            else -> return
        }

        //操作置空
        currentAction = BleAlarmAction.ACTION_NULL
    }

    private fun handleSyncResponse(
        successStatus: Boolean,
        respData: ByteArray?,
        status: Int
    ) {
        if (syncCommandList == null) {
            if (successStatus && respData != null) {
                // The first successful reply is the digest. Parsing it fills syncCommandList and
                // leaves currentAction as ACTION_SYNC.
                parseSyncPayload(devId!!, respData)
                return
            }
            mCallback?.deviceError(status, status.toString())
        } else {
            if (syncCommandList!!.isNotEmpty()) {
                //继续传输同步指令
                val command = syncCommandList!![0]
                syncCommandList!!.removeAt(0)
                publishBytes(devId, command)
                return
            }
            // The queue is drained, so the sync is finished.
            mCallback?.syncBleDataComplete()
        }

        //操作置空
        currentAction = BleAlarmAction.ACTION_NULL
    }

    /**
     * Fires when the base delete publishes ids. A BLE delete frame is built only from the first
     * id.
     */
    private fun onDeleteResult(devId: String?, ids: List<String>) {
        // Removed first so a later emission cannot repeat the delete.
        deletedIds.removeObserver(deleteObserver!!)
        if (deviceBean!!.isCloudOnline) {
            mCallback?.bleDeleteSuccess(ids)
            return
        }

        //记录当前指令
        pendingIds = ids
        currentAction = BleAlarmAction.ACTION_DELETE
        val bytes = TimerFrameEncoder.buildStringFrame(ids[0])
        publishBytes(devId, bytes)
    }

    /**
     * Fires when the base status update publishes ids. Here the observer is removed only after
     * handling, unlike in onDeleteResult.
     */
    private fun onTimerUpdateResult(status: TimerUpdateEnum, devId: String?, ids: List<String>) {
        if (deviceBean!!.isCloudOnline) {
            mCallback?.bleUpdateStatusSuccess(ids)
        } else {
            //记录当前指令
            pendingIds = ids
            currentAction = BleAlarmAction.ACTION_MODIFY
            //定时器关闭后，直接删除定时器，进行关闭操作
            if (status == TimerUpdateEnum.CLOSE) {
                val bytes = TimerFrameEncoder.buildStringFrame(ids[0])
                publishBytes(devId, bytes)
            } else if (status == TimerUpdateEnum.OPEN) {
                // Opening fetches the full timer from the cloud and writes it to the device.
                requestTimerList(devId, ids[0])
            }
        }

        statusIds.removeObserver(updateObserver!!)
    }

    override fun bleSyncData(devId: String?) {
        if (isDevIdMissing(devId)) return
        val devBean = mRepository?.getDeviceBean(devId!!) ?: return
        deviceBean = devBean
        this.devId = devId
        if (!devBean.isOnline) {
            mCallback?.deviceOffline()
            return
        }


        mRepository?.getListData(devId, object : IThingSmartResultCallback<List<D>> {
            override fun onSuccess(result: List<D>?) {
                // Stores the list in the base class field before any BLE traffic.
                timers = result
                mCallback?.newList(result ?: emptyList())
                //设备云端在线时，则走云端同步逻辑
                if (deviceBean!!.isCloudOnline) {
                    mCallback?.syncBleDataComplete()
                } else {
                    //发送同步指令
                    syncCommandList = null
                    currentAction = BleAlarmAction.ACTION_SYNC
                    // The empty frame asks the device for its list of timer ids and CRCs.
                    publishBytes(devId, TimerFrameEncoder.emptyFrame())
                }
            }

            override fun onFailure(code: String?, error: String?) {
                mCallback?.error(code, error ?: "load fail")
            }
        })
    }

    override fun deleteSingleTimer(devId: String?, id: String) {
        if (isDevIdMissing(devId)) return
        val devBean = mRepository?.getDeviceBean(devId!!) ?: return
        deviceBean = devBean
        this.devId = devId
        if (!devBean.isOnline) {
            mCallback?.deviceOffline()
            return
        }
        // Captured before the base call. The check compares by identity, so a fresh list holding
        // the same ids still triggers onDeleteResult.
        val previousIds = deletedIds.value
        super.deleteSingleTimer(devId, id)

        // Ids held from an earlier delete are delivered on registration and are skipped.
        deleteObserver = Observer { ids -> if (ids !== previousIds) onDeleteResult(devId, ids) }
        // 切换到主线程进行操作
        GlobalScope.launch(Dispatchers.Main) {
            // 注册 LiveData 观察者
            deletedIds.observeForever(deleteObserver!!)
        }
    }

    override fun updateSingleTimerStatus(devId: String?, id: String, status: TimerUpdateEnum) {
        if (isDevIdMissing(devId)) return
        val devBean = mRepository?.getDeviceBean(devId!!) ?: return
        deviceBean = devBean
        this.devId = devId
        if (!devBean.isOnline) {
            mCallback?.deviceOffline()
            return
        }

        // Same identity check as the delete path, applied to statusIds.
        val previousIds = statusIds.value
        super.updateSingleTimerStatus(devId, id, status)

        updateObserver = Observer { ids -> if (ids !== previousIds) onTimerUpdateResult(status, devId, ids) }
        // 切换到主线程进行操作
        GlobalScope.launch(Dispatchers.Main) {
            // 注册 LiveData 观察者
            statusIds.observeForever(updateObserver!!)
        }
    }

    /**
     * data[1] is the timer count and data[2] is the payload length, followed by 8-byte entries of
     * a 4-byte id and a 4-byte CRC. For example, a count of 2 and a length of 16 need 19 bytes,
     * with ids at 0..3 and 8..11 and CRCs at 4..7 and 12..15.
     */
    private fun parseSyncPayload(devId: String?, data: ByteArray) {
        this.syncCommandList = ArrayList()
        val deviceTimerIdList = ArrayList<ByteArray>()
        val deviceTimerCrcList = ArrayList<ByteArray>()
        val cloudTimerCrcList = ArrayList<ByteArray>()

        //已知定时器数量
        val timerCount = data[1]
        //定时器内容总长度
        val timerDataLength = data[2]

        if (deviceBean == null) {
            mCallback?.syncBleDataComplete()
            return
        }
        // Needs at least three bytes in data, since copyOfRange throws when the start is past the
        // end.
        val rawData = data.copyOfRange(3, data.size)
        // Both checks must hold. The length is masked to 0..255, while timerCount is compared as a
        // signed byte.
        if (rawData.size / 8 == timerCount.toInt()
            && rawData.size == timerDataLength.toInt().and(0xFF)
        ) {
            for (currentCount in 0 until timerCount) {
                val timerId =
                    rawData.copyOfRange(8 * currentCount, 8 * currentCount + 4)
                val crc =
                    rawData.copyOfRange(8 * currentCount + 4, 8 * (currentCount + 1))
                deviceTimerIdList.add(timerId)
                deviceTimerCrcList.add(crc)
            }
        } else {
            mCallback?.syncBleDataComplete()
            currentAction = BleAlarmAction.ACTION_NULL
            return
        }
        // The request passes no id filter, and its result gives the cloud side of the comparison.
        mRepository?.getUTCTimerList(devId, null, object : IThingSmartResultCallback<BleTimerUTCBean> {
            override fun onSuccess(result: BleTimerUTCBean?) {
                // Deleted cloud timers are skipped, and each remaining one is reduced to a CRC
                // over the same fields the device hashes.
                result?.timers?.forEach {
                    if (it.isDeleted == 1) {
                        return@forEach
                    }
                    val time = TimerFrameEncoder.encodeTimePair(it.time)
                    val loops = TimerFrameEncoder.encodeSingleByte(it.loops)
                    val timerId = TimerFrameEncoder.encodeIntString(it.id)
                    val dps: ByteArray = TimerFrameEncoder.buildDpsFrame(it.dps, deviceBean)
                    val bytes = TimerFrameEncoder.crcBytes(time, loops, timerId, dps)
                    cloudTimerCrcList.add(bytes)
                }

                // Device entries whose CRC is absent in the cloud get a delete frame carrying
                // their 4-byte id.
                diffIndices(deviceTimerCrcList,cloudTimerCrcList).forEach { index ->
                    val bytes = deviceTimerIdList[index]
                    //需要删除掉设备里面多余的定时器
                    val delete = TimerFrameEncoder.wrapBytes(bytes)
                    syncCommandList!!.add(delete)
                }

                // Cloud entries whose CRC is absent on the device get added. The index points into
                // the non-deleted list, which matches cloudTimerCrcList because both skip
                // isDeleted == 1.
                diffIndices(cloudTimerCrcList,deviceTimerCrcList).forEach { index ->
                    //需要添加缺失的定时器
                    val timerBean = result!!.timers.filter { it.isDeleted != 1 }[index]
                    // Timers for which no frame can be built are skipped silently.
                    val command = TimerFrameEncoder.buildTimerFrame(timerBean, deviceBean) ?: return@forEach
                    syncCommandList!!.add(command)
                }
                // Sends the first frame, and handleSyncResponse sends each later frame as replies
                // arrive.
                sendNextSyncCommand()
            }

            override fun onFailure(code: String?, error: String?) {
                mCallback?.syncBleDataComplete()
                currentAction = BleAlarmAction.ACTION_NULL
            }
        })
    }

    // a 中内容在 b 里找不到的元素下标
    private fun diffIndices(a: List<ByteArray>, b: List<ByteArray>): List<Int> =
        a.indices.filter { i -> b.none { it.contentEquals(a[i]) } }


    /**
     * Uses the same head-pop as handleSyncResponse, and an empty queue ends the sync at once.
     */
    private fun sendNextSyncCommand() {
        if (syncCommandList!!.size == 0) {
            //同步流程完成
            mCallback?.syncBleDataComplete()
            currentAction = BleAlarmAction.ACTION_NULL
        } else {
            val command = syncCommandList!![0]
            syncCommandList!!.removeAt(0)
            publishBytes(devId, command)
        }
    }

    private fun publishBytes(devId: String?, commandBytes: ByteArray) {
        // The result goes to sendChannelListener, and the device's answer comes back separately
        // through bleRespListener.
        mRepository?.bleManager?.publishTransparentData(devId, commandBytes, sendChannelListener)
    }

    private fun requestTimerList(devId: String?, id: String) {
        val ids = ArrayList<String>(1)
        ids.add(id)
        // Only the one id is requested, and the first returned timer is turned into a frame using
        // a freshly read device bean.
        mRepository?.getUTCTimerList(devId!!, ids,object :IThingSmartResultCallback<BleTimerUTCBean>{
            override fun onSuccess(result: BleTimerUTCBean?) {
                val bleTimerUTCBean = result?.timers?.get(0)
                val bytes: ByteArray? =
                    TimerFrameEncoder.buildTimerFrame(bleTimerUTCBean, mRepository.getDeviceBean(devId))
                if (bytes == null) {
                    // A timer that cannot be turned into a frame is reported as an error, and
                    // currentAction stays ACTION_MODIFY.
                    mCallback?.error("", "null result")
                    return
                }
                publishBytes(devId, bytes)
            }

            override fun onFailure(code: String?, error: String?) {
                mCallback?.error(code, error ?: "load fail")
            }

        })

    }
}
