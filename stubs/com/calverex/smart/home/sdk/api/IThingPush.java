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

    // ---- push switches (message-center): the user's push switch and one switch per push kind ----

    public void getPushStatus(com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.sdk.bean.push.PushStatusBean> callback) {
        if (store.getCurrentUser() == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        com.calverex.smart.sdk.bean.push.PushStatusBean bean = new com.calverex.smart.sdk.bean.push.PushStatusBean();
        synchronized (store) {
            bean.setIsPushEnable(store.pushEnabled ? "1" : "0");
        }
        store.post(() -> callback.onSuccess(bean));
    }

    public void setPushStatus(boolean open, com.calverex.smart.sdk.api.IThingDataCallback<Boolean> callback) {
        if (store.getCurrentUser() == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        synchronized (store) {
            store.pushEnabled = open;
        }
        store.post(() -> callback.onSuccess(true));
    }

    public void getPushStatusByType(com.calverex.smart.sdk.bean.push.PushType type, com.calverex.smart.sdk.api.IThingDataCallback<Boolean> callback) {
        if (store.getCurrentUser() == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        boolean open;
        synchronized (store) {
            Boolean value = store.pushTypeStatus.get(type);
            open = value == null || value;
        }
        store.post(() -> callback.onSuccess(open));
    }

    public void setPushStatusByType(com.calverex.smart.sdk.bean.push.PushType type, boolean open, com.calverex.smart.sdk.api.IThingDataCallback<Boolean> callback) {
        if (store.getCurrentUser() == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        synchronized (store) {
            store.pushTypeStatus.put(type, open);
        }
        store.post(() -> callback.onSuccess(true));
    }

    /** The minutes within which an alarm of this kind is not reminded again (message-center's members). */
    public void getNonRepeatRemindMinute(com.calverex.smart.sdk.bean.push.PushType type, com.calverex.smart.sdk.api.IThingDataCallback<Integer> callback) {
        if (store.getCurrentUser() == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_LOGIN, "Not signed in"));
            return;
        }
        int minute;
        synchronized (store) {
            Integer value = store.noRepeatRemindMinute.get(type);
            minute = value == null ? 1 : value;
        }
        store.post(() -> callback.onSuccess(minute));
    }

    public void setNonRepeatRemindMinute(com.calverex.smart.sdk.bean.push.PushType type, int minute, com.calverex.smart.sdk.api.IThingDataCallback<Boolean> callback) {
        if (store.getCurrentUser() == null || minute < 0) {
            store.post(() -> callback.onError(minute < 0 ? ThingCloudStore.ERR_PARAM : ThingCloudStore.ERR_NOT_LOGIN, "Not signed in, or a negative time"));
            return;
        }
        synchronized (store) {
            store.noRepeatRemindMinute.put(type, minute);
        }
        store.post(() -> callback.onSuccess(true));
    }
}
