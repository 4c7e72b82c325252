// Stand-in for the vendor timer SDK: the timer list repository of a device or group.
package com.calverex.smart.timer.sdk.repository.api;

import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.device.timer.bean.BleTimerUTCBean;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback;

import java.util.List;
import java.util.Map;

public interface ITimerRepository<D> {
    void deleteTimers(String devId, List<String> ids, IThingSmartResultCallback<Boolean> callback);

    void getListData(String gwid, IThingSmartResultCallback<List<D>> callback);

    IThingBleManager getBleManager();

    void getUTCTimerList(String devId, List<String> timerIds, IThingSmartResultCallback<BleTimerUTCBean> callback);

    GroupBean getCacheGroupBean(long groupId);

    DeviceBean getDeviceBean(String devId);

    Map<String, SchemaBean> getSchema(String id);

    void updateTimerStatus(String devId, List<String> ids, TimerUpdateEnum status, IThingSmartResultCallback<Boolean> callback);
}
