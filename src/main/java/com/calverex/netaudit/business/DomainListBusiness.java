/*
 * Fetches domain lists from the server and hands them to a callback as string arrays. Each list
 * arrives as one Base64 text whose decoded form joins entries with a pipe, so decoding and then
 * splitting yields the array. getBlackWhiteList needs a signed-in session and reports both lists
 * together, while getCustomList needs none. On failure or a missing field the callback gets null,
 * which callers use to keep their current lists.
 */
package com.calverex.netaudit.business;

import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.Base64;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;

public class DomainListBusiness extends Business {
    private static final String DOMAIN_GET_API = "thing.m.client.domain.compliance.get";
    private static final String DOMAIN_GET_CUSTOM_API = "thing.m.client.domain.monitor.get";

    private static final String API_VERSION = "2.0";
    private static final String API_VERSION_CUSTOM = "1.0";

    public interface GetDataCallback {
        void onGetBlackWhiteList(String[] blackList, String[] whiteList);
    }

    public interface GetCustomDataCallback {
        void onGetData(String[] dataList);
    }

    public static void getBlackWhiteList(GetDataCallback callback) {
        ThingApiParams apiParams = new ApiParams(DOMAIN_GET_API, API_VERSION);
        apiParams.setSessionRequire(true);
        Business business = new Business();
        // A new Business instance is made per call, and the result comes back through the listener
        // below rather than as a return value.
        business.asyncRequest(apiParams, DomainListBean.class, new ResultListener<DomainListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DomainListBean domainListBean, String s) {
                callback.onGetBlackWhiteList(null, null);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DomainListBean domainListBean, String s) {

                // A null field counts as an incomplete reply and yields null for both lists. An
                // empty string is a valid empty list and leaves its array at length zero.
                if (domainListBean == null || domainListBean.allowList == null || domainListBean.blockList == null) {
                    callback.onGetBlackWhiteList(null, null);
                    return;
                }

                String[] blackList = new String[0];
                String[] whiteList = new String[0];

                if (!TextUtils.isEmpty(domainListBean.blockList)) {
                    String base64 = domainListBean.blockList;
                    // Decoded bytes become a String in the platform default charset, then split on
                    // the literal pipe (escaped because split takes a regex); decoded text x|y
                    // gives two entries.
                    String deStr = new String(Base64.decodeBase64(base64.getBytes()));
                    blackList = deStr.split("\\|");
                }

                if (!TextUtils.isEmpty(domainListBean.allowList)) {
                    String base64 = domainListBean.allowList;
                    String deStr = new String(Base64.decodeBase64(base64.getBytes()));
                    whiteList = deStr.split("\\|");
                }


                callback.onGetBlackWhiteList(blackList, whiteList);
            }
        });
    }

    public static void getCustomList(GetCustomDataCallback callback) {
        ThingApiParams apiParams = new ApiParams(DOMAIN_GET_CUSTOM_API, API_VERSION_CUSTOM);
        apiParams.setSessionRequire(false);
        Business business = new Business();
        business.asyncRequest(apiParams, CustomDomainListBean.class, new ResultListener<CustomDomainListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CustomDomainListBean customDomainListBean, String s) {
                callback.onGetData(null);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CustomDomainListBean domainListBean, String s) {
                if (domainListBean == null || domainListBean.monitorList == null) {
                    callback.onGetData(null);
                    return;
                }

                // An empty monitorList is not special-cased here: splitting the empty decoded
                // string yields an array holding one empty string.
                String base64 = domainListBean.monitorList;
                String deStr = new String(Base64.decodeBase64(base64.getBytes()));
                String[] customList = deStr.split("\\|");
                callback.onGetData(customList);
            }
        });

    }

}
