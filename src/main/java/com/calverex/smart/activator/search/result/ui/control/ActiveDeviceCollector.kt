/*
 * Collects newly discovered devices from an activation flow and decides how each one enters the
 * presenter's list. Devices already recorded as successful are skipped. The rest are shown through
 * the view and marked as in process when activation can start, and one of them may open the Wi-Fi
 * input prompt. After a device is shown, the collector either starts activation of the remaining
 * batch devices with the presenter's batch token or asks the presenter to move on to the next
 * device. Apart from the device's own state, every flag it reads or writes lives on the presenter.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.search.result.plug.api.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.util.d
import com.calverex.smart.activator.search.result.util.i

import kotlinx.coroutines.flow.FlowCollector

internal class ActiveDeviceCollector(private val presenter: SearchDeviceListPresenter) :
    FlowCollector<ThingDisplayActiveBean> {

    override suspend fun emit(value: ThingDisplayActiveBean) {
        // A null or empty success list counts as no match, so the device goes on to the display
        // path; the !! is reached only after the null check has passed.
        if (presenter.successUuidList?.isNotEmpty() == true && presenter.successUuidList!!.contains(
                value.uniqueId
            )
        ) {
            i("current device is already success in list!!! skip logic, successId:${value.uniqueId}")
        } else {
            d("current device is NOT already success in list, name = ${value.deviceName}")
            d("presenter --- mSearchActiveViewModel find device : " + value.deviceName + ",id : " + value.uniqueId)
            // When activation has not been started for all devices, the else branch below only
            // lists the device and leaves its state as it is.
            if (presenter.isStartAllDevice) {
                if (value.isNeedWifiDevice) {
                    // With Wi-Fi credentials already available, the device can be activated right
                    // away, so it is marked as in process.
                    if (presenter.hasWifiInfo()) {
                        value.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                        presenter.mView.findDevice(value)
                    } else {
                        // Without credentials, a device that supports the multi mode still goes
                        // ahead if the user chose to skip in the view.
                        if (value.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) &&
                            presenter.mView.isClickSkip()
                        ) {
                            value.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                            presenter.mView.findDevice(value)
                        } else {
                            // If the input has already been shown, the device is only listed.
                            // Otherwise it is stored in needWifiDevice before openWifiInput is
                            // called, so the presenter has it when the prompt opens.
                            if (presenter.isShowedWifiInput) {
                                presenter.mView.findDevice(value)
                            } else {
                                presenter.mView.findDevice(value)
                                presenter.needWifiDevice = value
                                presenter.openWifiInput(value.isSupport(ThingDeviceActiveModeEnum.MULT_MODE))
                            }
                        }
                    }
                } else {
                    value.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                    presenter.mView.findDevice(value)
                }
            } else {
                presenter.mView.findDevice(value)
            }
            // Batch continuation runs only after a first success, in batch mode, and while no
            // non-multi device is activating. For example, two remaining batch devices each get a
            // process effect with their own timeout and a realActiveDevice call that shares
            // batchToken, and goNextDeviceActivate is not called.
            if (presenter.firstSuccess && presenter.isUseBatch && !presenter.hasDeviceActiveNowWithoutMulti()) {
                val scanBatchMultiList = presenter.getRemainingBatchMultiDevice()
                logd("append scan batchMultiConfigList:${scanBatchMultiList.joinToString(",")}")
                if (scanBatchMultiList.isNotEmpty()) {
                    scanBatchMultiList.forEach {
                        presenter.mView.itemProcessEffect(arrayListOf(it), it.timeOut)
                        presenter.realActiveDevice(
                            it,
                            ThingDeviceActiveBuilder().setToken(presenter.batchToken)
                        )
                    }
                } else {
                    // An empty remainder falls back to the normal next-device step, the same as
                    // when the batch conditions fail.
                    presenter.goNextDeviceActivate()
                }
            } else {
                presenter.goNextDeviceActivate()
            }
        }

    }

}
