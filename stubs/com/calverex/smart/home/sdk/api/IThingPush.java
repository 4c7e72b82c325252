// Stand-in for the vendor home SDK's push registration: keeps the push token in ThingCloudStore.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.sdk.api.IResultCallback;

public class IThingPush {

    private final ThingCloudStore store = ThingCloudStore.get();

    public void registerDevice(String token, String pushProvider, IResultCallback callback) {
        if (store.getCurrentUser() == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
        } else if (token == null || token.isEmpty()) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_PARAM, "The push token is empty"));
        } else {
            synchronized (store) {
                store.pushTokens.put(pushProvider, token);
            }
            store.post(callback::onSuccess);
        }
    }

    public void onDestroy() {
        synchronized (store) {
            store.pushTokens.clear();
        }
    }
}
