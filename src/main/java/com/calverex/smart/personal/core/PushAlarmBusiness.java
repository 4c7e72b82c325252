package com.calverex.smart.personal.core;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.core.bean.AlarmTimesCount;
import com.calverex.smart.personal.core.bean.WarnDeviceBean;
import com.calverex.smart.personal.core.bean.WarnDeviceConfig;

import java.util.ArrayList;

/**
 * Unlike the other Business classes here, this one is public. Every request requires a session.
 */
public class PushAlarmBusiness extends Business {
    /**
     * Send voice test to mobile phone.
     *
     * @method thing.m.mobile.alarm.voice.send.trial
     * @version 1.0
     */
    private static final String THING_ALARM_PHONE_SEND_TRIAL = "thing.m.mobile.alarm.voice.send.trial";

    /**
     * Get the number of remaining alarm phone callbacks today.
     *
     * @method thing.m.mobile.voice.times.count
     * @version 1.0
     */
    private static final String THING_ALARM_PHONE_TIMES_COUNT = "thing.m.mobile.voice.times.count";

    /**
     * User warning notification SMS subscription status information.
     *
     * @method thing.m.notification.subscribe.info
     * @version 1.0
     */
    private static final String THING_ALARM_SMS_TIMES_COUNT = "thing.m.notification.subscribe.info";

    /**
     * Get user device alarm configuration.
     *
     * @method thing.m.user.warn.device.info
     * @version 1.0
     */
    private static final String THING_WARN_DEVICE_INFO = "thing.m.user.warn.device.info";

    /**
     * Modify the device push message.
     *
     * @method thing.m.user.warn.device.info.update
     * @version 1.0
     */
    private static final String THING_WARN_DEVICE_INFO_UPDATE = "thing.m.user.warn.device.info.update";


    /**
     * Collection of notification services.
     *
     * @method thing.m.user.warn.device.list
     * @version 1.0
     */
    private static final String THING_WARN_DEVICE_LIST = "thing.m.user.warn.device.list";

    /**
     *  warn device mini app code.
     * @method thing.m.user.warn.device.miniapp.get
     * @version 1.0
     */
    private static final String THING_WARN_MINI_APP_CODE = "thing.m.user.warn.device.miniapp.get";

    /**
     * No post data is sent; the count is tied to the session's user.
     */
    public void getAlarmPhoneTimesCount(ResultListener<AlarmTimesCount> resultListener) {
        ThingApiParams apiParams = new ApiParams(THING_ALARM_PHONE_TIMES_COUNT, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, AlarmTimesCount.class, resultListener);
    }

    /**
     * @param gid gid
     */
    public void sendAlarmPhoneAudition(String gid, ResultListener<Integer> listener) {
        // The trial call is keyed only by gid, and the result is parsed as an Integer.
        ThingApiParams apiParams = new ApiParams(THING_ALARM_PHONE_SEND_TRIAL, "1.0");
        apiParams.putPostData("gid", gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Integer.class, listener);
    }

    /**
     * @param notificationType Alarm notification category
     */
    public void getAlarmSMSTimesCount(String notificationType, ResultListener<AlarmTimesCount> listener) {
        // The SMS subscription info parses into the same AlarmTimesCount type as the phone
        // callback count.
        ThingApiParams apiParams = new ApiParams(THING_ALARM_SMS_TIMES_COUNT, "1.0");
        apiParams.putPostData("notificationType", notificationType);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, AlarmTimesCount.class, listener);
    }

    /**
     * get warn device list info.
     * @param gid gid
     * @param listener listener
     */
    public void getWarnDeviceList(String gid, String serverType, int pageNumber, int pageSize, ResultListener<WarnDeviceBean> listener) {
        // pageNumber is sent as "pageNo". Neither paging value is checked, so zero or negative
        // values go out as given.
        ThingApiParams apiParams = new ApiParams(THING_WARN_DEVICE_LIST, "1.0");
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("serverType", serverType);
        apiParams.putPostData("pageNo", pageNumber);
        apiParams.putPostData("pageSize", pageSize);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, WarnDeviceBean.class, listener);
    }

    /**
     * get warn device config info.
     * @param gid gid
     * @param serverType serverType
     * @param deviceId deviceId
     * @param listener listener
     */
    public void getWarnDeviceConfig(String gid, String serverType, String deviceId, ResultListener<ArrayList<WarnDeviceConfig>> listener) {
        // gid and serverType select the same scope as the device list, and deviceId narrows it to
        // one device. Results are a list of WarnDeviceConfig.
        ThingApiParams apiParams = new ApiParams(THING_WARN_DEVICE_INFO, "1.0");
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("serverType", serverType);
        apiParams.putPostData("deviceId", deviceId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, WarnDeviceConfig.class,listener);
    }

    /**
     * update warn device config.
     * @param gid gid
     * @param serverType serverType
     * @param deviceId deviceId
     * @param configIds configIds
     * @param listener listener
     */
    public void updateWarnDeviceConfig(String gid, String serverType, String deviceId, String configIds, ResultListener<Boolean> listener){
        ThingApiParams apiParams = new ApiParams(THING_WARN_DEVICE_INFO_UPDATE, "1.0");
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("serverType", serverType);
        apiParams.putPostData("deviceId", deviceId);
        // configIds is one string sent exactly as given. Several ids must be joined by the caller
        // beforehand.
        apiParams.putPostData("configIds", configIds);
        apiParams.setSessionRequire(true);
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * get alarm mini app code.
     * @param gid gid
     * @param serverType serverType
     * @param listener listener
     */
    public void getAlarmMiniAppCode(String gid, String serverType, ResultListener<String> listener){
        ThingApiParams apiParams = new ApiParams(THING_WARN_MINI_APP_CODE, "1.0");
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("serverType", serverType);
        apiParams.setSessionRequire(true);
        // The mini app code is returned as a plain String, with no bean wrapping.
        asyncRequest(apiParams, String.class, listener);
    }
}
