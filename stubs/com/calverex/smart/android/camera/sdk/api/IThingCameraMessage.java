// Stand-in for the vendor camera SDK's camera messages: they are the messages the SDK stand-in's
// store holds; deleting removes them.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.List;

public class IThingCameraMessage {
    private final ThingCloudStore store = ThingCloudStore.get();

    public void deleteMotionMessageList(List<String> ids, IThingResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (store) {
            removed = store.messages.removeIf(bean -> ids.contains(bean.getId()));
        }
        if (removed) {
            store.post(() -> callback.onSuccess(true));
        } else {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such message"));
        }
    }

    public void destroy() {
    }
}
