/*
 * Typed wrappers over the cloud network layer. Each method builds a request for one named API and
 * version, adds its post fields, and hands it to the inherited asyncRequest, which delivers the
 * decoded result or error to the given ResultListener. The methods share no state, so they may be
 * called in any order and any number of times. Results stay raw Object, except the country list,
 * which comes back as a String. Only getCountryList builds its request with the nested ApiParam,
 * which overrides getSession with a constant value.
 */
package com.solvivik.smart.tuya.api;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class SocketBusiness extends Business {
    // 更新设备时区
    private static final String UPDATE_TIMEZONE = "tuya.m.device.timezone.update";
    //获取时区列表
    private static final String GET_TIME_ZONE_LIST = "tuya.m.timezone.list";
    //删除分享组
    private static final String DEVICE_SHARE_GROUP_DELETE = "tuya.m.sharing.device.group.remove";
    //查找分享者
    private static final String SHARE_OWNER = "tuya.m.sharing.sharer.resowner.find";
    //获取国家列表
    private static final String GET_COUNTRY_LIST = "tuya.m.country.list";
    //更新 dp 名称
    private static final String UPDATE_DP_NAME = "s.m.dev.dp.name.update";
    //获取面板分享详情
    private static final String MY_GROUP_SHARE_LIST = "tuya.m.sharing.device.group.member.list";
    // 获取项目分类列表
    private static final String GET_DEVICE_CATEGORY = "tuya.m.category.scheme.info.list";
    // 获取全部设备数据
    private static final String GET_DEVICE_LIST = "tuya.m.device.list";
    //获取设备详细
    private static final String GET_DEVICE = "s.m.dev.dp.get";
    // 获取所有定时
    private static final String GET_ALL_TIMER_LIST = "tuya.m.timer.all.list";
    // 推送状态数据到设备
    private static final String PUSH_DPS = "tuya.m.device.dp.publish";
    // 所有统计
    private static final String STAT_GET_ALL = "m.smart.dp.his.stat.get.all";
    // 按月统计
    private static final String STAT_GET_MONTH = "m.smart.dp.his.stat.get.month";
    //添加分享组
    private static final String SHARE_GROUP = "tuya.m.sharing.device.group.account.add";
    //移除共享成员
    private static final String REMOVE_MEMBER = "tuya.m.group.member.remove";
    //获取亚马逊的绑定链接
    private static final String AMAZON_PROXY = "tuya.proxy.amazon.obtainAmazonUrl";
    //查询亚马逊是否绑定
    private static final String AMAZON_GET_ACCOUNTINFO = "tuya.proxy.amazon.getAccountInfo";
    //绑定亚马逊code
    private static final String AMAZON_BINDINGALEXAACCOUNT = "tuya.proxy.amazon.bindingAlexaAccount";
    //获取封面列表
    private static final String COVER_LIST = "tuya.m.linkage.res.cover.list";


    /**
     * 获取所有的封面
     *
     * @param result
     */
    public void getCorverList(ResultListener<Object> result) {
        // This request carries no post data; the listener receives the decoded body as a plain
        // Object.
        ApiParams apiParam = new ApiParams(COVER_LIST, "1.0");
        asyncRequest(apiParam, Object.class, result);
    }

    // 获取项目分类列表
    public void getDeviceCategory(ResultListener<Object> result) {
        ApiParams apiParam = new ApiParams(GET_DEVICE_CATEGORY, "1.0");
        asyncRequest(apiParam, Object.class, result);
    }

    // 获取家庭所有设备
    public void getDeviceList(ResultListener<Object> result) {
        ApiParams apiParam = new ApiParams(GET_DEVICE_LIST, "1.0");
        asyncRequest(apiParam, Object.class, result);
    }

    // 获取设备详情
    public void getDeviceInfo(String devId, ResultListener<Object> result) {
        ApiParams apiParam = new ApiParams(GET_DEVICE, "2.0");
        // The same id is sent as both gwId and devId; the stat and dp name calls below follow the
        // same pattern.
        apiParam.putPostData("gwId", devId);
        apiParam.putPostData("devId", devId);
        asyncRequest(apiParam, Object.class, result);
    }

    // 获取设备或分组的所有定时
    public void getAllTimer(String devId, boolean isGroup, ResultListener<Object> result) {
        ApiParams apiParam = new ApiParams(GET_ALL_TIMER_LIST, "2.0");
        apiParam.putPostData("bizId", devId);
        // isGroup picks the resource type: true sends "device_group" and false sends "device", so
        // bizId is read as either a group id or a device id.
        apiParam.putPostData("type", isGroup ? "device_group" : "device");
        asyncRequest(apiParam, Object.class, result);
    }

    // 获取 dp 全部统计
    public void getStatAll(String devId, String dpId, ResultListener<Object> result) {
        ApiParams apiParam = new ApiParams(STAT_GET_ALL, "1.0");
        apiParam.putPostData("gwId", devId);
        apiParam.putPostData("devId", devId);
        apiParam.putPostData("dpId", dpId);
        asyncRequest(apiParam, Object.class, result);
    }

    // 按月获取 dp 统计
    public void getStatMonth(String devId, String dpId, ResultListener<Object> result) {
        ApiParams apiParam = new ApiParams(STAT_GET_MONTH, "1.0");
        apiParam.putPostData("gwId", devId);
        apiParam.putPostData("devId", devId);
        apiParam.putPostData("dpId", dpId);
        // The month field is sent as an empty string on every call.
        apiParam.putPostData("month", "");
        asyncRequest(apiParam, Object.class, result);
    }

    // 获取共享设备人
    public void getShareOwner(long devGroupId, ResultListener<Object> result) {
        ApiParams apiParam = new ApiParams(SHARE_OWNER, "1.0");
        // The long group id goes as resId, with resType fixed to "device_group".
        apiParam.putPostData("resId", devGroupId);
        apiParam.putPostData("resType", "device_group");
        asyncRequest(apiParam, Object.class, result);
    }

    // 更新时区
    public void upDateTimeZone(String devId, String timezoneId, ResultListener<Object> result) {
        ApiParams apiParam = new ApiParams(UPDATE_TIMEZONE, "1.0");
        apiParam.putPostData("devId", devId);
        apiParam.putPostData("timezoneId", timezoneId);
        asyncRequest(apiParam, Object.class, result);
    }

    //删除某个分享组用户
    public void removeMember(long id, ResultListener<Object> result) {
        ApiParams apiParam = new ApiParams(REMOVE_MEMBER, "2.0");
        // Only the long relation id is sent, under API version "2.0".
        apiParam.putPostData("id", id);
        asyncRequest(apiParam, Object.class, result);
    }

    //更新 dp 名称
    public void updateDpName(String devId, String dpId, String name, ResultListener<Object> result) {
        ApiParams apiParam = new ApiParams(UPDATE_DP_NAME, "1.0");
        apiParam.putPostData("gwId", devId);
        apiParam.putPostData("devId", devId);
        apiParam.putPostData("dpId", dpId);
        apiParam.putPostData("name", name);
        asyncRequest(apiParam, Object.class, result);
    }

    //获取时区列表
    public void getTimeZoneList(double lon, double lat, ResultListener<Object> result) {
        ApiParams apiParam = new ApiParams(GET_TIME_ZONE_LIST, "1.0");
        // Coordinates are passed through as doubles, unchanged.
        apiParam.putPostData("lon", lon);
        apiParam.putPostData("lat", lat);
        asyncRequest(apiParam, Object.class, result);
    }

    public void deleteShareGroup(long devGroupId, long relationId, ResultListener<Object> result) {
        ApiParams apiParam = new ApiParams(DEVICE_SHARE_GROUP_DELETE, "1.0");
        // Both ids are sent together, with no local check that either is valid.
        apiParam.putPostData("devGroupId", devGroupId);
        apiParam.putPostData("relationId", relationId);
        asyncRequest(apiParam, Object.class, result);
    }

    //获取国家列表
    public void getCountryList(double lon, double lat, ResultListener<String> result) {
        // Uses ApiParam, typed as ThingApiParams, so this request carries the constant session
        // from getSession, and its result is decoded as a String instead of an Object.
        ThingApiParams apiParam = new ApiParam(GET_COUNTRY_LIST, "1.0");
        apiParam.putPostData("lon", lon);
        apiParam.putPostData("lat", lat);
        asyncRequest(apiParam, String.class, result);
    }

    //获取面板分享详情
    public void getShareGroup(long devGroupId, ResultListener<Object> result) {
        ApiParams apiParam = new ApiParams(MY_GROUP_SHARE_LIST, "1.0");
        apiParam.putPostData("devGroupId", devGroupId);
        asyncRequest(apiParam, Object.class, result);
    }

    //分享面板
    public void shareGroup(long groupId, long devGroupId, String userAccount, String countryCode, ResultListener<Object> result) {
        // autoSharing is always false; groupId and devGroupId are both sent, along with the
        // account and its country code.
        ApiParams apiParam = new ApiParams(SHARE_GROUP, "2.0");
        apiParam.putPostData("groupId", groupId);
        apiParam.putPostData("userAccount", userAccount);
        apiParam.putPostData("autoSharing", false);
        apiParam.putPostData("countryCode", countryCode);
        apiParam.putPostData("devGroupId", devGroupId);
        asyncRequest(apiParam, Object.class, result);
    }

    /**
     * 自定义参数，使用固定的 session
     */
    class ApiParam extends ThingApiParams {
        /**
         * Non-static inner class, so it can only be created from a SocketBusiness instance, as
         * getCountryList does.
         */
        public ApiParam(String api, String version) {
            super(api, version);
        }

        @Override
        public String getSession() {
            // Returns the same value for every request built with this class, whoever is signed
            // in.
            return "1234";
        }
    }

    //获取亚马逊的绑定链接
    public void getAmazonUrl(ResultListener<Object> result) {
        // Sends only the API name; the returned link is passed to the listener as an Object.
        ApiParams apiParam = new ApiParams(AMAZON_PROXY, "1.0");
        asyncRequest(apiParam, Object.class, result);
    }

    //获取是否绑定
    public void getAccountBind(ResultListener<Object> result) {
        ApiParams apiParam = new ApiParams(AMAZON_GET_ACCOUNTINFO, "1.0");
        asyncRequest(apiParam, Object.class, result);
    }

    //绑定 alex
    public void bindingAlexaAccount(String amazonCode, ResultListener<Object> result) {
        ApiParams apiParam = new ApiParams(AMAZON_BINDINGALEXAACCOUNT, "1.0");
        // The code string from the caller is forwarded unchanged as "amazonCode".
        apiParam.putPostData("amazonCode", amazonCode);
        asyncRequest(apiParam, Object.class, result);
    }
}
