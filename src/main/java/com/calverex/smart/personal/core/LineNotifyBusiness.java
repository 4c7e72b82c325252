package com.calverex.smart.personal.core;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.core.bean.LinePushDeviceBean;

import java.util.ArrayList;
import java.util.List;

/** The LINE Notify binding: its switch, the authorisation state and the devices it pushes. */
public class LineNotifyBusiness extends Business {
    private static final String API_LINE_STATUS = "thing.m.line.notify.status";
    private static final String API_LINE_SWITCH = "thing.m.line.notify.switch";
    private static final String API_LINE_STATE = "thing.m.line.notify.state.get";
    private static final String API_LINE_DEVICE_LIST = "thing.m.line.notify.device.list";
    private static final String API_LINE_DEVICE_SAVE = "thing.m.line.notify.device.save";

    private static ThingApiParams params(String api) {
        ThingApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        return apiParams;
    }

    public void getLineNotifyStatus(ResultListener<Boolean> listener) {
        asyncRequestBoolean(params(API_LINE_STATUS), listener);
    }

    /** Turning on hands the authorisation URL the user is sent to; turning off sends none. */
    public void setLineNotifyStatus(boolean open, String url, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = params(API_LINE_SWITCH);
        apiParams.putPostData("open", open);
        apiParams.putPostData("url", url);
        asyncRequestBoolean(apiParams, listener);
    }

    /** The encrypted state that ties LINE's answer to this user, for the app's callback URL. */
    public void getEncryptUUid(String nativeUrl, int appId, ResultListener<String> listener) {
        ThingApiParams apiParams = params(API_LINE_STATE);
        apiParams.putPostData("nativeUrl", nativeUrl);
        apiParams.putPostData("appId", appId);
        asyncRequest(apiParams, String.class, listener);
    }

    public void getPushedDeviceList(ResultListener<ArrayList<LinePushDeviceBean>> listener) {
        asyncArrayList(params(API_LINE_DEVICE_LIST), LinePushDeviceBean.class, listener);
    }

    public void savePushedDeviceList(List<String> devIds, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = params(API_LINE_DEVICE_SAVE);
        apiParams.putPostData("devIds", String.join(",", devIds));
        asyncRequestBoolean(apiParams, listener);
    }
}
