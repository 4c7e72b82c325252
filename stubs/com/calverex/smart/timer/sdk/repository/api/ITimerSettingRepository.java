// Stand-in for the vendor timer SDK: the repository a timer's add/edit screen works over (its host hands it in).
package com.calverex.smart.timer.sdk.repository.api;

import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.device.timer.bean.BleTimerUTCBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback;

import java.util.List;
import java.util.Map;

public interface ITimerSettingRepository {
    void addNewTimer(ThingTimerBuilder builder, IThingSmartResultCallback<String> callback);

    void deleteTimer(String devId, String timerId, IThingSmartResultCallback<Boolean> callback);

    DeviceBean getDeviceBean(String devId);

    Map<String, SchemaBean> getSchema(String devId);

    GroupBean getCacheGroupBean(long groupId);

    ProductBean getProductBean(String productId);

    String getTimezoneId();

    void isSupportTimerNotice(String devId, IThingSmartResultCallback<Boolean> callback);

    void updateTimeZone(String timezoneId, IThingSmartResultCallback<Boolean> callback);

    void updateTimer(ThingTimerBuilder builder, IThingSmartResultCallback<Boolean> callback);

    IThingBleManager getBleManager();

    void getUTCTimerList(String devId, List<String> timerIds, IThingSmartResultCallback<BleTimerUTCBean> callback);
}
