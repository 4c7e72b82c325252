package com.calverex.smart.messagepush.atop;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

/** Cloud call: the weather at a place, as the data point values of one code of a device. */
public class WeatherAtop extends Business {
    public static final String API_WEATHER = "thing.m.messagepush.weather.dps.get";

    public void getCurrentLocationWeathers(String devId, String dpCode, double lat, double lon, ResultListener<String> listener) {
        ThingApiParams params = new ThingApiParams(API_WEATHER, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("codes", dpCode);
        params.putPostData("lat", lat);
        params.putPostData("lon", lon);
        asyncRequest(params, String.class, listener);
    }
}
