// Stand-in for the vendor timer module's API: the timer list of a device or group, and what the screen is told.
package com.calverex.smart.timer.usecase.api;

import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;

public interface ITimerUseCase {
    void bleSyncData(String devId);

    void deleteSingleTimer(String devId, String id);

    GroupBean getGropBean(long groupId);

    Map<String, SchemaBean> getSchema(String id);

    void onDestroy();

    void refreshList(String gwid);

    void updateSingleTimerStatus(String devId, String id, TimerUpdateEnum status);

    interface ICallback {
        void newList(List<? extends AlarmTimerBean> timers);

        void error(String code, String msg);

        void deleteSuccess(List<String> ids);

        void updateStatusSuccess(List<String> ids);

        void deviceOffline();

        void deviceError(int code, String msg);

        void bleDeleteSuccess(List<String> ids);

        void bleUpdateStatusSuccess(List<String> ids);

        void syncBleDataComplete();
    }
}
