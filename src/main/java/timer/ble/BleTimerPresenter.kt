/*
 * Sends new or edited timers to a BLE device that is online but not cloud-online. addNewTimer and
 * updateTimer run the superclass save, then wait on the addedTimers or updatedTimers LiveData for
 * the next new value. A cloud-online device is then reported as done at once. Otherwise the timer
 * and an action are recorded, the group's UTC timer is fetched, encoded and published over the BLE
 * transparent channel. The shared action and pendingTimer fields tie that request to the
 * send-failure and device-response listeners, which report to the callback and reset action;
 * onDestroy unregisters the listener and observers.
 */
package timer.ble

import androidx.lifecycle.Observer
import app.ble.codec.TimerFrameEncoder.INSTANCE as TimerFrameEncoder
import com.calverex.smart.android.ble.api.OnBleSendChannelListener
import com.calverex.smart.android.ble.api.OnBleToDeviceListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase
import com.calverex.smart.timing.api.enums.BleAlarmAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * BLE timer use case: when the device is not cloud-online, a newly added or edited timer is
 * fetched as a UTC timer, encoded and sent over the BLE transparent data channel. The device's
 * response is reported to the callback.
 */
class BleTimerPresenter(
    repository: ITimerSettingRepository?,
    callback: ITimerSettingUseCase.ICallback?,
    devId: String?
) : TimerSettingUseCaseImpl(repository, callback) {

    companion object {
        val TAG: String? = BleTimerPresenter::class.simpleName
    }

    private var addObserver: Observer<AlarmTimerBean>? = null
    private var updateObserver: Observer<AlarmTimerBean>? = null

    private val mRepository = repository
    private val mCallback = callback
    private val devId: String? = devId

    /**
     * Holds which request awaits a device reply, with ACTION_NULL meaning none. Only one is
     * tracked, so a second add or edit before the reply overwrites action and pendingTimer.
     */
    private var action: BleAlarmAction = BleAlarmAction.ACTION_NULL
    private var pendingTimer: AlarmTimerBean? = null

    private val sendListener = object : OnBleSendChannelListener {
        override fun onFailure(code: Int, msg: String?) {
            L.e(TAG, "publish error")
            // Reports the failure with the pending action, then clears it so a late device
            // response for the same request is ignored.
            mCallback?.deviceError(code, msg, action, this@BleTimerPresenter.devId, pendingTimer)
            action = BleAlarmAction.ACTION_NULL
        }

        override fun onSuccess() {
            L.e(BleTimerUseCase.tag, "publish success")
        }
    }

    /**
     * Responses are matched only by device id and a pending action, not by request, so any frame
     * from this device completes the current request.
     */
    private val bleRespListener = OnBleToDeviceListener { bleDevId, resp ->
        if (bleDevId != null && bleDevId == this@BleTimerPresenter.devId && action != BleAlarmAction.ACTION_NULL) {
            val payload = TimerFrameEncoder.stripHeader(resp.getData())
            // first byte of the response is the device's status, 0 means success
            val status = payload[0].toInt()
            if (status == 0) {
                when (action) {
                    BleAlarmAction.ACTION_ADD -> pendingTimer?.let {
                        mCallback?.bleAddNewTimerSuccess(it)
                    }
                    BleAlarmAction.ACTION_EDIT -> pendingTimer?.let {
                        mCallback?.bleUpdateSuccess(it)
                    }
                    else -> {}
                }
            } else {
                // A nonzero status is passed as both the code and the message text; for example,
                // status 3 gives deviceError(3, "3", action, ...).
                mCallback?.deviceError(status, status.toString(), action, bleDevId, pendingTimer)
            }
            action = BleAlarmAction.ACTION_NULL
        }
    }

    init {
        // Stays registered for the presenter's lifetime until onDestroy removes it.
        repository?.getBleManager()?.registerBleRespListener(bleRespListener)
    }

    /**
     * devId must be non-null here, or devId!! throws. Only the first timer of the result is
     * encoded, and every failure path resets action so the response listener stops waiting.
     */
    private fun queryTimerList(devId: String?, groupId: String) {
        val groupIds = ArrayList<String>(1).apply { add(groupId) }
        mRepository?.getUTCTimerList(devId!!, groupIds,
            object : IThingSmartResultCallback<BleTimerUTCBean?> {
                override fun onSuccess(bleTimerUTCBean: BleTimerUTCBean?) {
                    // A null bean or an empty list counts as no result. A null timers list passes
                    // on and gives buildTimerFrame a null timer.
                    if (bleTimerUTCBean == null
                        || (bleTimerUTCBean.timers != null && bleTimerUTCBean.timers!!.isEmpty())
                    ) {
                        action = BleAlarmAction.ACTION_NULL
                        mCallback?.error("", "null result")
                        return
                    }

                    val data = TimerFrameEncoder.buildTimerFrame(
                        bleTimerUTCBean.timers?.get(0), mRepository?.getDeviceBean(devId)
                    )
                    if (data == null) {
                        action = BleAlarmAction.ACTION_NULL
                        mCallback?.error("", "null result")
                        return
                    }
                    sendTransparentData(devId, data)
                }

                override fun onFailure(code: String?, msg: String?) {
                    action = BleAlarmAction.ACTION_NULL
                    mCallback?.error(code, msg ?: "load fail")
                }
            })
    }

    private fun sendTransparentData(devId: String?, data: ByteArray?) {
        mRepository?.getBleManager()?.publishTransparentData(devId, data, sendListener)
    }

    /**
     * Reports the reason to the callback and returns null; callers return at once on null.
     */
    private fun requireDeviceBean(devId: String?): DeviceBean? {
        if (devId.isNullOrEmpty()) {
            mCallback?.error("0", "devId not be null")
            return null
        }
        val deviceBean = getDeviceBean(devId)
        if (deviceBean == null) {
            mCallback?.error("0", "deviceBean is null")
            return null
        }
        return deviceBean
    }

    override fun <D : AlarmTimerBean> addNewTimer(taskName: String?, devId: String?,
                                                  groupId: Long, timer: D) {
        val deviceBean = requireDeviceBean(devId) ?: return
        // An offline device gets deviceOffline and never reaches the superclass save.
        if (!deviceBean.isOnline) {
            mCallback?.deviceOffline()
            return
        }
        // Captured before the save so the observer can tell, by identity, an older stored value
        // from the one this call produces.
        val previousBean = addedTimers.value
        super.addNewTimer(taskName, devId, groupId, timer)
        addObserver = Observer { newBean ->
            // A value held from an earlier add is delivered on registration and is skipped.
            if (newBean === previousBean) return@Observer
            // Removed on the first new emission so that later emissions do not send the frame
            // again.
            addedTimers.removeObserver(addObserver!!)
            if (deviceBean.isCloudOnline) {
                mCallback?.bleAddNewTimerSuccess(newBean)
                return@Observer
            }
            pendingTimer = newBean
            action = BleAlarmAction.ACTION_ADD
            queryTimerList(devId, newBean.groupId)
        }
        // LiveData's observeForever must run on the main thread, so it is posted there after
        // addObserver has been assigned.
        GlobalScope.launch(Dispatchers.Main) {
            addedTimers.observeForever(addObserver!!)
        }
    }

    /**
     * Mirrors addNewTimer, using updatedTimers, bleUpdateSuccess and ACTION_EDIT.
     */
    override fun <D : AlarmTimerBean> updateTimer(devId: String?, groupId: Long, timer: D) {
        val deviceBean = requireDeviceBean(devId) ?: return
        if (!deviceBean.isOnline) {
            mCallback?.deviceOffline()
            return
        }
        val previousBean = updatedTimers.value
        super.updateTimer(devId, groupId, timer)
        updateObserver = Observer { newBean ->
            if (newBean === previousBean) return@Observer
            updatedTimers.removeObserver(updateObserver!!)
            if (deviceBean.isCloudOnline) {
                mCallback?.bleUpdateSuccess(newBean)
                return@Observer
            }
            pendingTimer = newBean
            action = BleAlarmAction.ACTION_EDIT
            queryTimerList(devId, newBean.groupId)
        }
        GlobalScope.launch(Dispatchers.Main) {
            updatedTimers.observeForever(updateObserver!!)
        }
    }

    /**
     * Observers already removed after their first new value are removed again harmlessly, since
     * LiveData ignores observers it does not hold.
     */
    override fun onDestroy() {
        mRepository?.getBleManager()?.unRegisterBleRespListener(bleRespListener)
        addObserver?.let { addedTimers.removeObserver(it) }
        updateObserver?.let { updatedTimers.removeObserver(it) }
    }
}
