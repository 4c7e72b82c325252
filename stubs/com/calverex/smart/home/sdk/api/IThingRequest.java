// Stand-in for the vendor home SDK's generic cloud API call. It hands on to the stand-in cloud's API
// registry (Business.register): an API that no handler serves answers its error (NO_SERVER), so
// callers take their own fallback path.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.Map;

public class IThingRequest {

    private final ThingCloudStore store = ThingCloudStore.get();

    public <T> void requestWithApiNameWithoutSession(String apiName, String version, Map<String, Object> postData, Class<T> clazz, IThingDataCallback<T> callback) {
        ThingApiParams params = new ThingApiParams(apiName, version);
        params.setPostData(postData);
        new Business().asyncRequest(params, clazz, new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, T bizResult, String api) {
                if (callback != null) callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, T bizResult, String api) {
                if (callback != null) callback.onSuccess(bizResult);
            }
        });
    }

    public <T> void requestWithApiName(String apiName, String version, Map<String, Object> postData, Class<T> clazz, IThingDataCallback<T> callback) {
        if (store.getCurrentUser() == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        requestWithApiNameWithoutSession(apiName, version, postData, clazz, callback);
    }
}
