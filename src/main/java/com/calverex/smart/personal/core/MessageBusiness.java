/*
 * Wraps four session-bound version 1.0 server calls. Two look up the family that owns a device or
 * a scene rule and parse the reply into FamilyGroupBean. The other two mark messages as read and
 * report success as a boolean. Each method builds its parameters, adds its post fields and passes
 * them to a base-class async helper. The helper delivers the result to the listener.
 */
package com.calverex.smart.personal.core;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.core.bean.FamilyGroupBean;

class MessageBusiness extends Business {

    /**
     * 设置消息已读
     */
    private static final String API_MESSAGE_HAS_READ = "thing.m.msg.read.batch";
    private static final String API_MESSAGE_HAS_READ_ALL = "thing.m.msg.read.all";

    /**
     * Public, unlike the two read-message constants, so code outside this class can refer to these
     * method names.
     */
    public static final String GET_FAMILY_BY_DEVICE = "thing.m.device.family.get";
    public static final String GET_FAMILY_BY_SCENE = "thing.m.linkage.rule.queryFamilyName";


    public void getFamilyByDevice(String devId, ResultListener<FamilyGroupBean> listener) {

        ThingApiParams apiParams = new ApiParams(GET_FAMILY_BY_DEVICE, "1.0");
        apiParams.setSessionRequire(true);
        // devId is sent unchanged, and the reply is parsed as a single FamilyGroupBean.
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, FamilyGroupBean.class, listener);
    }

    public void getFamilyByScene(String ruleId, ResultListener<FamilyGroupBean> listener) {

        ThingApiParams apiParams = new ApiParams(GET_FAMILY_BY_SCENE, "1.0");
        apiParams.setSessionRequire(true);
        // The scene is identified by its rule id under the "ruleId" key.
        apiParams.putPostData("ruleId", ruleId);
        asyncRequest(apiParams, FamilyGroupBean.class, listener);
    }

    public void readAllMessage(int messageType, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(API_MESSAGE_HAS_READ_ALL, "1.0");
        apiParams.setSessionRequire(true);
        // Marks every message of this type as read, with no id filter.
        apiParams.putPostData("msgType", messageType);
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * msgSrc is sent under the same "msgType" key that readAllMessage uses. msgSrcIds is passed
     * through as a single string.
     */
    public void readMessageList(int msgSrc, String msgSrcIds, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(API_MESSAGE_HAS_READ, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("msgType", msgSrc);
        // When ids is left out, only msgType is posted.
        if (null != msgSrcIds && !msgSrcIds.isEmpty()) {
            // 用于设置指定ids的消息已读，可以为空
            apiParams.putPostData("ids", msgSrcIds);
        }
        asyncRequestBoolean(apiParams, listener);
    }

}
