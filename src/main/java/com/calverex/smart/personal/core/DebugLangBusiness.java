/*
 * Fetches debug language-pack information for one language bucket. The request runs through the
 * Business base class, and the reply is parsed into a LanguageResourceBean and passed to the
 * listener.
 */
package com.calverex.smart.personal.core;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.core.bean.LanguageResourceBean;

class DebugLangBusiness extends Business {

    /**
     * api接口文档，查询调试支持其他语言语种包信息。
     *
     * @method thing.m.language.debug
     * @version 2.0
     */
    private static final String API_RESOURCE_URL = "thing.m.language.debug";

    /**
     * The reply reaches only the listener, never the return value, because asyncRequest runs the
     * call asynchronously.
     */
    public void getUpdateResourceUrl(String languageBucket, ResultListener<LanguageResourceBean> listener) {
        ThingApiParams apiParams = new ApiParams(API_RESOURCE_URL, "2.0");
        // Needs a logged-in session. codeAnonymization is always true, and ruleVer is fixed at 1
        // below.
        apiParams.setSessionRequire(true);
        apiParams.putPostData("languageBucket", languageBucket);
        apiParams.putPostData("codeAnonymization", true);
        //ruleVer 规则版本默认为1
        apiParams.putPostData("ruleVer", 1);

        asyncRequest(apiParams, LanguageResourceBean.class, listener);
    }


}
