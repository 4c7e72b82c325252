/*
 * Groups the personal-center server calls. They cover the avatar list, service providers for a
 * home, the MFA switch, third-party bindings and unbinding, feedback and message badges,
 * online-support settings and badge, cloud projects, and home-assistant authorization. Each method
 * builds ApiParams from a method name and version, requires a session, adds its post fields and
 * calls one of three base helpers: asyncRequest parses one object, asyncArrayList parses a list,
 * and asyncRequestBoolean returns a boolean. Results arrive only through the listener.
 */
package com.calverex.smart.personal.core;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.personal.core.bean.AvaterBeanResult;
import com.calverex.smart.personal.core.bean.CloudProjectBean;
import com.calverex.smart.personal.core.bean.HomeAssistantBean;
import com.calverex.smart.personal.core.bean.OnlineCustomerBean;
import com.calverex.smart.personal.core.bean.ThirdBindInfo;
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean;

import java.util.ArrayList;

class PersonalBusiness extends Business {

    /**
     * 我的头像图片(API)
     *
     * @method thing.m.app.domain.query
     * @version 2.0
     */
    private static final String API_ICON_LIST = "thing.m.app.domain.query";

    /**
     * 服务业务(API)
     *
     * @method m.life.solution.selected.list
     * @version 1.0
     */
    private static final String API_INTELLIGENCE_BUSINESS = "m.life.solution.selected.list";

    /**
     * MFA双重认证(API)
     *
     * @method thing.m.user.mfa.setting
     * @version 1.0
     */
    private static final String API_SETTING_USER_MFA = "thing.m.user.mfa.setting";

    /**
     * THIRD PARTY PLATFORM BIND INFO
     *
     * @method thing.m.app.third.party.info
     * @version 4.0
     */
    private static final String API_THIRD_PARTY_INFO = "thing.m.app.third.party.info";

    /**
     * 安防反馈消息查询(API)
     *
     * @method thing.council.feedback.unread.count
     * @version 1.0
     */
    private static final String API_FEEDBACK_UNREAD_COUNT = "thing.council.feedback.unread.count";

    /**
     * 查询是否有新消息
     *
     * @method thing.m.user.msg.new
     * @version 1.0
     */
    private static final String API_MESSAGE_USER_NEW = "thing.m.user.msg.new";

    /**
     * THIRD PARTY PLATFORM BIND CANCEL
     *
     * @method thing.m.user.third.unbind
     * @version 1.0
     */
    private static final String API_USER_THIRD_UNBIND = "thing.m.user.third.unbind";

    /**
     * APP在线客服配置信息
     *
     * @method thing.open.fast.bee.iot.service.entrance.search
     * @version 1.0
     */
    private static final String API_ONLINE_CUSTOMER_SWITCH = "thing.open.fast.bee.iot.service.entrance.search";

    /**
     * 个人中心 - 在线客服红点
     *
     * @method thing.m.fast.bee.cside.conversation.msg.redpoint
     * @version 1.0
     */
    private static final String API_ONLINE_CUSTOMER_RED_POINT = "thing.m.fast.bee.cside.conversation.msg.redpoint";

    /**
     * 查询云项目列表
     *
     * @method thing.op.user.capp.list
     * @version 1.0
     */
    private static final String API_CAPP_LIST = "thing.op.user.capp.list";

    /**
     * APP解绑某一云项目。
     *
     * @method thing.op.user.capp.unbind
     * @version 1.0
     */
    private static final String API_UNBIND_CAPP = "thing.op.user.capp.unbind";


    /**
     * Used by getUserBindInfo to query bind details for the requested third-party types.
     */
    private static final String API_USER_THIRD_BIND_INFO = "thing.m.user.third.bind.info";

    /**
     * 我的头像图片
     *
     * bizCode: default_avatar
     */
    public void requestAvatarIconList(final ResultListener<AvaterBeanResult> listener) {
        // Uses version 2.0, while most calls in this class use 1.0.
        ThingApiParams apiParams = new ApiParams(API_ICON_LIST, "2.0");
        apiParams.putPostData("bizCode", "default_avatar");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, AvaterBeanResult.class, listener);
    }

    /**
     * 查询服务业务商
     */
    public void requestIntelligenceBusiness(Long homeId, ResultListener<ArrayList<ThirdIntegrationBean>> resultListener) {
        ThingApiParams apiParams = new ApiParams(API_INTELLIGENCE_BUSINESS, "1.0");
        apiParams.setSessionRequire(true);
        // homeId is the boxed value passed in and is posted without a null check.
        apiParams.putPostData("homeId",homeId);
        asyncArrayList(apiParams, ThirdIntegrationBean.class, resultListener);
    }

    /**
     * 设置MFA状态
     */
    public void mfaUserSetting(Integer mfaOn, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(API_SETTING_USER_MFA, "1.0");
        apiParams.setSessionRequire(true);
        // mfaOn is posted as given. The listener gets the server's boolean result.
        apiParams.putPostData("mfaOn", mfaOn);
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * 请求第三方平台绑定信息
     */
    public void requestThirdIntegration(ResultListener<ArrayList<ThirdIntegrationBean>> listener) {
        // Version 4.0 with no post fields. The reply is parsed into the same ThirdIntegrationBean
        // list type that requestIntelligenceBusiness uses.
        ThingApiParams apiParams = new ApiParams(API_THIRD_PARTY_INFO, "4.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ThirdIntegrationBean.class, listener);
    }

    /**
     * 查询是否有新的反馈信息
     */
    public void requestFeedbackNew(ResultListener<Integer> listener) {
        ThingApiParams apiParams = new ApiParams(API_FEEDBACK_UNREAD_COUNT, "1.0");
        apiParams.setSessionRequire(true);
        // The reply is parsed as a single Integer count.
        asyncRequest(apiParams, Integer.class, listener);
    }

    /**
     * 获取是否有新的消息，是否需要显示个人中心的红点
     */
    public void requestMessageUserNew(ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(API_MESSAGE_USER_NEW, "1.0");
        apiParams.setSessionRequire(true);
        // Sends no post fields. The boolean tells whether a new message exists.
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * 解除第三方绑定
     */
    public void unbindThirdPartyPlatform(String type, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(API_USER_THIRD_UNBIND, "1.0");
        apiParams.putPostData("type", type);
        apiParams.setSessionRequire(true);
        // Parses the reply with asyncRequest and Boolean.class, unlike the other boolean calls
        // here, which use asyncRequestBoolean.
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 在线客服红点
     */
    public void requestOnlineCustomerRedPoint(String clientId, ResultListener<Integer> listener) {
        ThingApiParams apiParams = new ApiParams(API_ONLINE_CUSTOMER_RED_POINT, "1.0");
        apiParams.setSessionRequire(true);
        // The clientId argument is posted under the key "tenantCode".
        apiParams.putPostData("tenantCode", clientId);
        asyncRequest(apiParams, Integer.class, listener);
    }

    /**
     * APP在线客服配置信息
     *
     * @param clientId clientId
     * @param listener listener
     */
    public void requestPersonalOnlineCustomerSwitch(String clientId, ResultListener<OnlineCustomerBean> listener) {
        ThingApiParams apiParams = new ApiParams(API_ONLINE_CUSTOMER_SWITCH, "1.0");
        apiParams.setSessionRequire(true);
        // bizCode is always "APP". The same clientId value is posted here as accessCode.
        apiParams.putPostData("bizCode", "APP");
        apiParams.putPostData("accessCode", clientId);
        asyncRequest(apiParams, OnlineCustomerBean.class, listener);
    }

    /**
     * 请求云项目列表
     *
     * @param resultListener resultListener
     */
    public void requestCloudProjectList(ResultListener<ArrayList<CloudProjectBean>> resultListener) {
        ThingApiParams params = new ApiParams(API_CAPP_LIST, "1.0");
        params.setSessionRequire(true);
        // Sends no post fields. The whole list comes back parsed as CloudProjectBean items.
        asyncArrayList(params, CloudProjectBean.class, resultListener);
    }

    /**
     * 解绑云项目
     *
     * @param capId    云项目id
     * @param listener listener
     */
    public void unbindCloudProject(String capId, ResultListener<Boolean> listener) {
        ThingApiParams params = new ApiParams(API_UNBIND_CAPP, "1.0");
        // When the IBaseUser service is unavailable, uid becomes "" and the unbind request is
        // still sent, with an empty appUserId.
        IBaseUser userInstance = PluginManager.service(IBaseUser.class);
        String uid = userInstance != null ? userInstance.getUid() : "";
        // The capId argument is posted under the key "cappId".
        params.putPostData("cappId", capId);
        params.putPostData("appUserId", uid);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

    /**
     * types is posted unchanged as one string, and the reply is parsed into a ThirdBindInfo list.
     */
    public void getUserBindInfo(String types, ResultListener<ArrayList<ThirdBindInfo>> listener) {
        ThingApiParams apiParams = new ApiParams(API_USER_THIRD_BIND_INFO, "1.0");
        apiParams.putPostData("types", types);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ThirdBindInfo.class, listener);
    }

    /**
     * summary:查询家庭助手授权信息
     */
    public void getHomeAssistantInfo(ResultListener<HomeAssistantBean> listener) {
        // The method name is written inline here rather than kept in a constant.
        ThingApiParams apiParams = new ApiParams("m.life.app.user.home.assistant.authorization.list", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, HomeAssistantBean.class, listener);
    }

    /**
     * summary:云取消授权接口
     */
    public void cancelHomeAssistantInfo(ResultListener<Integer> listener) {

        // Sends no post fields besides the session. The reply is parsed as an Integer.
        ThingApiParams apiParams = new ApiParams("m.life.app.user.home.assistant.authorization.cancel", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Integer.class, listener);

    }

}
