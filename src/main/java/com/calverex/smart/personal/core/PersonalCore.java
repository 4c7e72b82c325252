package com.calverex.smart.personal.core;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.message.R;
import com.calverex.smart.personal.core.api.IPersonalCenterCore;
import com.calverex.smart.personal.core.api.IPersonalMessageCore;
import com.calverex.smart.personal.core.api.IPushAlarmCore;
import com.calverex.smart.personal.core.bean.AlarmTimesCount;
import com.calverex.smart.personal.core.bean.WarnDeviceBean;
import com.calverex.smart.personal.core.bean.WarnDeviceConfig;
import com.calverex.smart.personal.core.bean.FamilyGroupBean;
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean;

import java.util.ArrayList;
import java.util.List;

/** Entry to the personal centre's cloud calls, each over its Business class. */
public final class PersonalCore {
    private static final String API_THIRD_PARTY_INFO = "thing.m.app.third.party.info";

    public static final PersonalCore INSTANCE = new PersonalCore();

    private PersonalCore() {
    }

    /** LINE Notify is offered where the app is set up with a LINE client id. */
    public boolean isSupportLineNotify() {
        String clientId = getLineNotifyClientId();
        return clientId != null && !clientId.isEmpty();
    }

    /** The app's LINE Notify client id, from its settings. */
    public static String getLineNotifyClientId() {
        return MicroContext.getApplication().getString(R.string.line_notify_client_id);
    }

    /** The URL LINE sends the user back to after authorising, from the app's settings. */
    public static String getLineNotifyCallbackURL() {
        return MicroContext.getApplication().getString(R.string.line_notify_callback_url);
    }

    public static IPersonalMessageCore newPersonalMessageCore() {
        MessageBusiness business = new MessageBusiness();
        return new IPersonalMessageCore() {
            @Override
            public void readAllMessage(int msgType, Business.ResultListener<Boolean> listener) {
                business.readAllMessage(msgType, listener);
            }

            @Override
            public void readMessageList(int msgType, String msgSrcIds, Business.ResultListener<Boolean> listener) {
                business.readMessageList(msgType, msgSrcIds, listener);
            }

            @Override
            public void getFamilyByDevice(String devId, Business.ResultListener<FamilyGroupBean> listener) {
                business.getFamilyByDevice(devId, listener);
            }

            @Override
            public void getFamilyByScene(String sceneId, Business.ResultListener<FamilyGroupBean> listener) {
                business.getFamilyByScene(sceneId, listener);
            }

            @Override
            public void onDestroy() {
                business.onDestroy();
            }
        };
    }

    public static IPersonalCenterCore newPersonalCenterCore() {
        Business business = new Business();
        return new IPersonalCenterCore() {
            @Override
            public void requestThirdIntegration(Business.ResultListener<List<ThirdIntegrationBean>> listener) {
                ThingApiParams apiParams = new ApiParams(API_THIRD_PARTY_INFO, "4.0");
                apiParams.setSessionRequire(true);
                business.asyncArrayList(apiParams, ThirdIntegrationBean.class, new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
                    @Override
                    public void onFailure(BusinessResponse response, ArrayList<ThirdIntegrationBean> result, String apiName) {
                        listener.onFailure(response, result, apiName);
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, ArrayList<ThirdIntegrationBean> result, String apiName) {
                        listener.onSuccess(response, result, apiName);
                    }
                });
            }

            @Override
            public void onDestroy() {
                business.onDestroy();
            }
        };
    }

    public static IPushAlarmCore newPushAlarmCore() {
        PushAlarmBusiness business = new PushAlarmBusiness();
        return new IPushAlarmCore() {
            @Override
            public void getAlarmPhoneTimesCount(Business.ResultListener<AlarmTimesCount> listener) {
                business.getAlarmPhoneTimesCount(listener);
            }

            @Override
            public void sendAlarmPhoneAudition(String gid, Business.ResultListener<Integer> listener) {
                business.sendAlarmPhoneAudition(gid, listener);
            }

            @Override
            public void getAlarmSMSTimesCount(String notificationType, Business.ResultListener<AlarmTimesCount> listener) {
                business.getAlarmSMSTimesCount(notificationType, listener);
            }

            @Override
            public void getWarnDeviceList(String gid, String serverType, int pageNumber, int pageSize, Business.ResultListener<WarnDeviceBean> listener) {
                business.getWarnDeviceList(gid, serverType, pageNumber, pageSize, listener);
            }

            @Override
            public void getWarnDeviceConfig(String gid, String serverType, String deviceId, Business.ResultListener<ArrayList<WarnDeviceConfig>> listener) {
                business.getWarnDeviceConfig(gid, serverType, deviceId, listener);
            }

            @Override
            public void updateWarnDeviceConfig(String gid, String serverType, String deviceId, String configIds, Business.ResultListener<Boolean> listener) {
                business.updateWarnDeviceConfig(gid, serverType, deviceId, configIds, listener);
            }

            @Override
            public void getAlarmMiniAppCode(String gid, String serverType, Business.ResultListener<String> listener) {
                business.getAlarmMiniAppCode(gid, serverType, listener);
            }
        };
    }
}
