package com.calverex.smart.messagepush.atop;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.messagepush.api.bean.SportTrendBean;
import com.calverex.smart.messagepush.api.bean.SportTrendPaceBean;

import java.util.List;

/** Cloud calls of a sport session: its status, locations, real-time readings, paces and final report. */
public class LocationAtop extends Business {
    public static final String API_SPORT_STATUS = "thing.m.messagepush.sport.status.control";
    public static final String API_UID_LOCATION = "thing.m.messagepush.uid.location.add";
    public static final String API_LOCATION = "thing.m.messagepush.location.add";
    public static final String API_SPORT_DPS_REPORT = "thing.m.messagepush.sport.dps.report";
    public static final String API_SPORT_REPORT = "thing.m.messagepush.sport.report.save";
    public static final String API_SPORT_TREND = "thing.m.messagepush.sport.trend.report";
    public static final String API_SPORT_TREND_PACE = "thing.m.messagepush.sport.trend.pace.report";

    /** status 1 started, 0 ended. */
    public void controlSportStatus(String devId, int status, ResultListener<Boolean> listener) {
        ThingApiParams params = new ThingApiParams(API_SPORT_STATUS, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("status", status);
        asyncRequest(params, Boolean.class, listener);
    }

    public void addUidLocation(String location, ResultListener<String> listener) {
        ThingApiParams params = new ThingApiParams(API_UID_LOCATION, "1.0");
        params.putPostData("location", location);
        asyncRequest(params, String.class, listener);
    }

    public void addLocation(String devId, String productId, String location, ResultListener<String> listener) {
        ThingApiParams params = new ThingApiParams(API_LOCATION, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("productId", productId);
        params.putPostData("location", location);
        asyncRequest(params, String.class, listener);
    }

    /** dps: a JSON object of data point ids and their values. */
    public void sdtSportDpsReport(String devId, String dps, ResultListener<Boolean> listener) {
        ThingApiParams params = new ThingApiParams(API_SPORT_DPS_REPORT, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("dps", dps);
        asyncRequest(params, Boolean.class, listener);
    }

    public void saveSportReport(String report, String sportType, ResultListener<Boolean> listener) {
        ThingApiParams params = new ThingApiParams(API_SPORT_REPORT, "1.0");
        params.putPostData("report", report);
        params.putPostData("sportType", sportType);
        asyncRequest(params, Boolean.class, listener);
    }

    public void reportSportTrend(String devId, List<SportTrendBean> trends, ResultListener<Boolean> listener) {
        ThingApiParams params = new ThingApiParams(API_SPORT_TREND, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("trends", JSON.toJSONString(trends));
        asyncRequest(params, Boolean.class, listener);
    }

    public void reportSportTrendPace(String devId, List<SportTrendPaceBean> paces, ResultListener<Boolean> listener) {
        ThingApiParams params = new ThingApiParams(API_SPORT_TREND_PACE, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("paces", JSON.toJSONString(paces));
        asyncRequest(params, Boolean.class, listener);
    }
}
