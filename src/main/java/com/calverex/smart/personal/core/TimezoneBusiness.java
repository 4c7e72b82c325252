/*
 * Wraps two session-bound API calls for time zones. One fetches the list of available zones as
 * TimezoneBean items, and the other submits the chosen zone id. Both calls build ApiParams at
 * version "1.0" and leave parsing and listener delivery to the inherited async helpers.
 */
package com.calverex.smart.personal.core;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.core.bean.TimezoneBean;

import java.util.ArrayList;

class TimezoneBusiness extends Business {
    private static final String API_GET_TIMEZONE_INFO = "thing.m.timezone.list";
    private static final String API_UPDATE_TIMEZONE_INFO = "thing.m.user.timezone.update";

    public void requestTimeZone(final Business.ResultListener<ArrayList<TimezoneBean>> resultListener) {
        ThingApiParams thingApiParams = new ApiParams(API_GET_TIMEZONE_INFO, "1.0");
        thingApiParams.setSessionRequire(true);
        // Parses the response as an array of TimezoneBean and hands the ArrayList to the listener.
        asyncArrayList(thingApiParams, TimezoneBean.class, resultListener);
    }

    public void updateTimeZone(String timezoneId, final Business.ResultListener<Boolean> resultListener) {
        ThingApiParams thingApiParams = new ApiParams(API_UPDATE_TIMEZONE_INFO, "1.0");
        thingApiParams.putPostData("timezoneId", timezoneId);
        thingApiParams.setSessionRequire(true);
        // The listener gets the response body parsed as a Boolean.
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }
}
