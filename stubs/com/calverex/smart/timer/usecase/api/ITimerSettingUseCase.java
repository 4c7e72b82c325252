// Stand-in for the vendor timer module's API: adding and editing a timer, and what the screen is told.
package com.calverex.smart.timer.usecase.api;

import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback;
import com.calverex.smart.timing.api.enums.BleAlarmAction;

import java.util.Map;

public interface ITimerSettingUseCase {
    <D extends AlarmTimerBean> void addNewTimer(String taskName, String devId, long groupId, D timer);

    void checkDeviceNull(String id);

    void deleteCloudTimer(String devId, String timerId);

    DeviceBean getDeviceBean(String id);

    Map<String, SchemaBean> getSchema(String devId, long groupId);

    String getTimezoneId();

    void isSupportTimerNotice(String devId);

    void onDestroy();

    void updateTimeZone(String timezoneId, IThingSmartResultCallback<Boolean> callback);

    <D extends AlarmTimerBean> void updateTimer(String devId, long groupId, D timer);

    interface ICallback {
        void addNewTimerSuccess(AlarmTimerBean timer);

        void updateSuccess(AlarmTimerBean timer);

        void error(String code, String msg);

        void deviceIsNull();

        void deviceNotNull(DeviceBean deviceBean);

        void supportTimerNotice(boolean support);

        void deviceOffline();

        void bleAddNewTimerSuccess(AlarmTimerBean timer);

        void bleUpdateSuccess(AlarmTimerBean timer);

        void deviceError(int code, String msg, BleAlarmAction action, String devId, AlarmTimerBean timer);
    }
}
