/*
 * Asks the personal-center core for the third-party integration entries and turns the visible ones
 * into alarm push types. The call and SMS service entries become phone and SMS alarm push types,
 * in the order the server lists them. A failed request yields an empty list, so the caller always
 * receives a list and never sees an error.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.api.IPersonalCenterCore;
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean;
import com.calverex.smart.sdk.bean.push.PushType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 第三方集成
 */
public class ThirdIntegrationModel {
    /**
     * Compared with each entry's name key; entries with any other key add no push type.
     */
    public static final String KEY_CALL_SERVICE = "personal_push_call_service";
    public static final String KEY_PUSH_SMS_SERVICE = "personal_push_sms_service";
    private final IPersonalCenterCore mPersonalCenterCore = PersonalCore.newPersonalCenterCore();

    /**
     * 获取第三方推送类型
     */
    public void getPushTypes(final IThirdIntegrationCallback<List<PushType>> callback) {
        mPersonalCenterCore.requestThirdIntegration(new Business.ResultListener<List<ThirdIntegrationBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, List<ThirdIntegrationBean> thirdIntegrationBeans, String s) {
                // Failure is reported as an empty list through the same success callback.
                callback.onSuccess(Collections.<PushType>emptyList());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, List<ThirdIntegrationBean> thirdIntegrationBeans, String s) {
                List<PushType> pushTypes = new ArrayList<>();
                for (ThirdIntegrationBean item : thirdIntegrationBeans) {
                    // Only entries whose icon-show flag is exactly "1" count; a null flag or any
                    // other value skips the entry.
                    if (!"1".equals(item.getIconShow())) {
                        continue;
                    }
                    // An entry with the call key adds PUSH_ALARM_PHONE, and one with the SMS key
                    // adds PUSH_ALARM_SMS; two visible call entries would add PUSH_ALARM_PHONE
                    // twice.
                    if (KEY_CALL_SERVICE.equals(item.getNameKey())) {
                        pushTypes.add(PushType.PUSH_ALARM_PHONE);
                    } else if (KEY_PUSH_SMS_SERVICE.equals(item.getNameKey())) {
                        pushTypes.add(PushType.PUSH_ALARM_SMS);
                    }
                }
                callback.onSuccess(pushTypes);
            }
        });
    }

    public interface IThirdIntegrationCallback<T> {
        void onSuccess(T t);
    }
}
