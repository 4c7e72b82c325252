/*
 * Stand-in for the vendor's highway (gateway) request base: the request goes to the Business
 * stand-in's handler registered for its API name, so it is answered the same way as other cloud
 * calls (a failure when no handler serves it).
 */
package com.calverex.smart.android.network.highway;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

public class HighwayBusiness {

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    private final Business business = new Business();

    public <T> void asyncRequest(ApiParams params, Class<T> clazz, ResultListener<T> listener) {
        business.asyncRequest(params, clazz, new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
                listener.onFailure(bizResponse, bizResult, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
                listener.onSuccess(bizResponse, bizResult, apiName);
            }
        });
    }

    public void onDestroy() {
        business.onDestroy();
    }
}
