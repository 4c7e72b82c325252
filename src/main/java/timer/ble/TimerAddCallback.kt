/*
 * Handles the reply to an add-timer request: a non-null result is stored as the timer's groupId,
 * then the timer is posted to the use case's addedTimers and reported to its callback. A null
 * result or a failure reports an error instead.
 */
package timer.ble

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

class TimerAddCallback(private val timerBean : AlarmTimerBean, private val useCase : TimerSettingUseCaseImpl) : IThingSmartResultCallback<String?> {
    override fun onSuccess(result: String?) {
        if (result != null) {
            timerBean.groupId = result
            useCase.addedTimers.postValue(timerBean)
            useCase.callback?.addNewTimerSuccess(timerBean)
        } else {
            useCase.callback?.error("", "null result")
        }
    }
    override fun onFailure(code: String?, error: String?) {
        useCase.callback?.error(code, error ?: "load fail")
    }
}
