/*
 * Wraps the cloud API calls used by the camera's extra-settings panel. Each method builds an
 * ApiParams with a fixed API name and version, adds the device id as post data where the call
 * needs one, and hands it to an inherited async helper together with the caller's listener.
 * Results arrive only through that listener; no method returns a value or keeps any state between
 * calls. Some requests are marked as needing a session and others are not, so that flag must be
 * kept per call when adding or changing one.
 */
package com.calverex.smart.ipc.panelmore.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.base.business.IPCBaseBusiness;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;
import com.calverex.smart.camera.uiview.bean.ThirdIntegrationBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panelmore.bean.ShareInfoBean;

import java.util.ArrayList;

public class PanelMoreBusiness extends IPCBaseBusiness {

    private static final String API_GET_PRODUCT_FREEZE = "thing.m.device.freeze.get";
    private static final String API_AP_STATUS_GET = "thing.m.ipc.ap.status";
    private static final String API_CLOUD_TIMER_STATUS_GET = "thing.m.ipc.cloud.timer.status";
    // 通过资源 Id 拿取分享设备主人信息
    public static final String API_SHARE_DEV_FROM = "thing.m.sharing.sharer.resowner.find";
    //删除分享设备
    public static final String API_REMOVE_SHARE_DEV = "thing.m.sharing.sharer.remove.res";
    public static final String API_QUERY_DEV_INFO = "thing.m.device.get";
    public static final String TAG = "PanelMoreBusiness";
    /**
     * Shared by queryThirdControlList (version 1.0) and requestThirdIntegration (version 4.0); the
     * two requests differ only in that version and in the bean type each list is parsed into.
     */
    private static final String API_THIRD_PARTY_INFO = "thing.m.app.third.party.info";
    private static final String API_IPC_STATION_AUTHORIZE = "thing.m.protect.app.ipc.station.authorize.get";

    public void getAPStatus(String devId, Business.ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_AP_STATUS_GET, "1.0");
        apiParams.putPostData("devId", devId);
        // Marks the request as needing a session; the freeze, station-authorize, share-owner and
        // remove-share calls leave this flag unset.
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, listener);
    }

    public void getCloudTimerStatus(String devId, Business.ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_CLOUD_TIMER_STATUS_GET, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, listener);
    }


    public void getDeviceFreeze(String devId, Business.ResultListener<JSONObject> resultListener) {
        ThingApiParams apiParams = new ApiParams(API_GET_PRODUCT_FREEZE, "1.0");
        apiParams.putPostData("devId", devId);
        // Uses the asyncRequest overload without a target class, unlike queryDevInfo, which passes
        // JSONObject.class explicitly for the same listener type.
        asyncRequest(apiParams, resultListener);
    }

    public void getIPCStationAuth(String devId, Business.ResultListener<Boolean> resultListener) {
        ThingApiParams apiParams = new ApiParams(API_IPC_STATION_AUTHORIZE, "1.0");
        apiParams.putPostData("devId", devId);
        // The response is parsed as a Boolean before it reaches the listener.
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * 获取分享人的信息
     * @param devId   设备Id
     * @param resultListener
     */
    public void getShareDevFromInfo(String devId, Business.ResultListener<ShareInfoBean> resultListener) {
        L.d("PanelMoreBusiness", "--devId--" + devId);
        ThingApiParams apiParams = new ApiParams(API_SHARE_DEV_FROM, "1.0");
        // The sharing API identifies the shared item by resource id, so the device id is sent
        // under "resId" rather than "devId"; removeShareDev does the same.
        apiParams.putPostData("resId", devId);
        asyncRequest(apiParams, ShareInfoBean.class, resultListener);
    }

    public void queryDevInfo(String devId, Business.ResultListener<JSONObject> resultListener) {
        ThingApiParams apiParam = new ApiParams(API_QUERY_DEV_INFO, "1.0");
        apiParam.setSessionRequire(true);
        apiParam.putPostData("devId", devId);
        // Parsed into a JSONObject and delivered to the listener unchanged, so callers read fields
        // by key.
        asyncRequest(apiParam, JSONObject.class, resultListener);
    }

    public void queryThirdControlList(Business.ResultListener<ArrayList<ThirdControlBean>> listener) {
        ThingApiParams apiParams = new ApiParams(API_THIRD_PARTY_INFO, "1.0");
        apiParams.setSessionRequire(true);
        // asyncArrayList parses the response into a list of ThirdControlBean, which is delivered
        // to the listener.
        asyncArrayList(apiParams,  ThirdControlBean.class, listener);
    }

    /**
     * 删除分享设备
     * @param devId   设备Id
     * @param resultListener
     */
    public void removeShareDev(String devId, Business.ResultListener<Boolean> resultListener) {
        L.d("PanelMoreBusiness", "--devId--" + devId);
        ThingApiParams apiParams = new ApiParams(API_REMOVE_SHARE_DEV, "1.0");
        apiParams.putPostData("resId", devId);
        // asyncRequestBoolean delivers the result to the listener as a Boolean.
        asyncRequestBoolean(apiParams, resultListener);
    }

    public void requestThirdIntegration(Business.ResultListener<ArrayList<ThirdIntegrationBean>> listener) {
        ThingApiParams apiParams = new ApiParams(API_THIRD_PARTY_INFO, "4.0");
        apiParams.setSessionRequire(true);
        // Same API name as queryThirdControlList but version "4.0", with each element parsed as
        // ThirdIntegrationBean.
        asyncArrayList(apiParams, ThirdIntegrationBean.class, listener);
    }
}
