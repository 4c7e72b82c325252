package com.calverex.smart.messagepush.atop;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.messagepush.api.bean.HealthUserInfo;

/** Cloud call: the signed-in user's health profile (height and weight). */
public class HealthUserAtop extends Business {
    public static final String API_HEALTH_USER_INFO = "thing.m.messagepush.health.user.get";

    public void getHealthUserInfo(ResultListener<HealthUserInfo> listener) {
        asyncRequest(new ThingApiParams(API_HEALTH_USER_INFO, "1.0"), HealthUserInfo.class, listener);
    }
}
