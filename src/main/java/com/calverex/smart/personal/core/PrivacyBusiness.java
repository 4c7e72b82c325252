/*
 * Server calls for privacy settings and personal-data export. getPrivacyData reads the settings.
 * getEmailCode and getEmailCodeByTicket send an email code, and the second also carries a captcha
 * context. exportInformation applies for an export, and isExportInfo checks whether one was
 * requested. This class does not enforce any order between these calls. Each builds version 1.0
 * parameters and hands the reply to the listener through an async base-class helper.
 */
package com.calverex.smart.personal.core;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.core.bean.PrivacyBean;

import java.util.Map;

class PrivacyBusiness extends Business {

    /**
     * Privacy Settings API
     *
     * @method thing.m.app.smart.privacy.setting
     * @version 1.0
     */
    public static final String API_PRIVACY_GET = "thing.m.app.smart.privacy.setting";

    /**
     * user make send mail to export information.
     *
     * @method thing.m.app.smart.user.sendMailCode
     * @version 1.0
     */
    private static final String THING_M_USER_SENDMAIL = "thing.m.app.smart.user.sendMailCode";

    /**
     * user apply to export information.
     *
     * @method thing.m.app.smart.user.applyExportInfo
     * @version 1.0
     */
    private static final String THING_M_USER_APPLYEXPORTINFO = "thing.m.app.smart.user.applyExportInfo";

    /**
     * query whether the user has applied to export information.
     *
     * @method thing.m.app.smart.user.isExportInfo
     * @version 1.0
     */
    private static final String THING_M_USER_ISEXPORTINFO = "thing.m.app.smart.user.isExportInfo";

    /**
     * Used only by getEmailCodeByTicket. It is the one endpoint here outside the thing.m.app.smart
     * family.
     */
    private static final String THING_M_USER_SENDMAIL_TICKET = "m.life.user.export.email.code.get";

    public void getPrivacyData(ResultListener<PrivacyBean> resultListener) {
        ThingApiParams apiParams = new ApiParams(API_PRIVACY_GET, "1.0");
        // Sent without requiring a session, unlike every other call in this class.
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, PrivacyBean.class, resultListener);
    }

    public void getEmailCode(String email, ResultListener<Boolean> resultListener) {
        ThingApiParams apiParams = new ApiParams(THING_M_USER_SENDMAIL, "1.0");
        // The address goes under "emailAddress", the same key exportInformation uses.
        apiParams.putPostData("emailAddress", email);
        apiParams.setSessionRequire(true);
        asyncRequestBoolean(apiParams, resultListener);
    }

    /**
     * The address goes under "email" here, not "emailAddress" as in getEmailCode.
     */
    public void getEmailCodeByTicket(String email, Map<String, String> ctx, ResultListener<Boolean> resultListener) {
        ThingApiParams apiParams = new ApiParams(THING_M_USER_SENDMAIL_TICKET, "1.0");
        apiParams.putPostData("email", email);
        apiParams.setSessionRequire(true);
        // fastjson turns ctx into a JSON object string, so {k=v} is posted as {"k":"v"}. ctx must
        // not be null, because toJSON then returns null and toString throws before any request is
        // sent.
        String jsonString = JSON.toJSON(ctx).toString();
        apiParams.putPostData("captchaContext", jsonString);
        asyncRequestBoolean(apiParams, resultListener);
    }

    /**
     * The listener receives the server's boolean answer to the export request for this address.
     */
    public void exportInformation(String email, ResultListener<Boolean> resultListener) {
        ThingApiParams apiParams = new ApiParams(THING_M_USER_APPLYEXPORTINFO, "1.0");
        apiParams.putPostData("emailAddress", email);
        apiParams.setSessionRequire(true);
        asyncRequestBoolean(apiParams, resultListener);
    }

    /**
     * Sends no post fields. The boolean says whether the current user has already applied for an
     * export.
     */
    public void isExportInfo(ResultListener<Boolean> resultListener) {
        ThingApiParams apiParams = new ApiParams(THING_M_USER_ISEXPORTINFO, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequestBoolean(apiParams, resultListener);
    }

}
