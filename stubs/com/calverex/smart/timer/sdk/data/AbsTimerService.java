// Stand-in for the vendor timer SDK's service type: the timer module's service that a timer
// repository is built over (the module's host hands it in; none is in the app).
package com.calverex.smart.timer.sdk.data;

import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback;

import java.util.List;
import java.util.Map;

public abstract class AbsTimerService {
    public abstract GroupBean getGroupBean(long groupId);

    public abstract DeviceBean getDeviceBean(String devId);

    public abstract Map<String, SchemaBean> getSchema(String devId);

    public abstract void getTimerList(String taskName, String devId, TimerDeviceTypeEnum type,
                                      IThingSmartResultCallback<List<AlarmTimerBean>> callback);

    public abstract void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> ids,
                                           TimerUpdateEnum update, IThingSmartResultCallback<Boolean> callback);
}
