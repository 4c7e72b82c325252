package com.calverex.smart.personal.core.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.core.bean.AlarmTimesCount;
import com.calverex.smart.personal.core.bean.WarnDeviceBean;
import com.calverex.smart.personal.core.bean.WarnDeviceConfig;

import java.util.ArrayList;

/** The phone and SMS alarm reminder calls. */
public interface IPushAlarmCore {
    void getAlarmPhoneTimesCount(Business.ResultListener<AlarmTimesCount> listener);

    void sendAlarmPhoneAudition(String gid, Business.ResultListener<Integer> listener);

    void getAlarmSMSTimesCount(String notificationType, Business.ResultListener<AlarmTimesCount> listener);

    void getWarnDeviceList(String gid, String serverType, int pageNumber, int pageSize, Business.ResultListener<WarnDeviceBean> listener);

    void getWarnDeviceConfig(String gid, String serverType, String deviceId, Business.ResultListener<ArrayList<WarnDeviceConfig>> listener);

    void updateWarnDeviceConfig(String gid, String serverType, String deviceId, String configIds, Business.ResultListener<Boolean> listener);

    void getAlarmMiniAppCode(String gid, String serverType, Business.ResultListener<String> listener);
}
