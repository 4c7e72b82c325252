// Stand-in for the vendor home SDK's generic cloud API call. The stand-in cloud serves only the
// APIs added to it here; any other name answers the error NOT_FOUND, so callers take their own
// fallback path.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.Map;

public class IThingRequest {

    private final ThingCloudStore store = ThingCloudStore.get();

    public <T> void requestWithApiNameWithoutSession(String apiName, String version, Map<String, Object> postData, Class<T> clazz, IThingDataCallback<T> callback) {
        store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such API: " + apiName));
    }

    public <T> void requestWithApiName(String apiName, String version, Map<String, Object> postData, Class<T> clazz, IThingDataCallback<T> callback) {
        if (store.getCurrentUser() == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        requestWithApiNameWithoutSession(apiName, version, postData, clazz, callback);
    }
}
