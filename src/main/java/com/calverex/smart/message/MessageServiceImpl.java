/*
 * Implements the message service by wrapping the SDK's push instance to read and set whether push
 * is enabled. Status reads go to the remote getPushStatus call, and the older listener-based reads
 * also pass the fetched value to PushStatusUtils.updateLocalPushStatus. getPushSettingStatus
 * answers from a cached preference int once PushStatusUtils reports that a request was made. Two
 * pairs of methods exist: deprecated ones wrap results in a BusinessResponse for a
 * Business.ResultListener, and current ones hand results straight to an IThingDataCallback.
 */
package com.calverex.smart.message;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.message.api.MessageService;
import com.calverex.smart.message.base.utils.PushStatusUtils;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushStatusBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService(value = "com.calverex.smart.message.api.MessageService")
public class MessageServiceImpl extends MessageService {

    /**
     * Status value meaning push is on; any other int, such as 0, counts as off in
     * getPushSettingStatus and in the int form of switchPushStatus.
     */
    public static final int SETTING_PUSH_OPEN = 1;

    @Override
    public boolean getPushSettingStatus() {
        // Answers from the cached preference only after a status request has been recorded; a
        // missing key reads as 0, which means off.
        if (PushStatusUtils.isPushStatusRequested()) {
            int status = PreferencesUtil.getInt("setting_push_status", 0);
            return status == SETTING_PUSH_OPEN;
        }
        // Otherwise starts an asynchronous fetch to update the local status and returns false at
        // once, so this call can never report true.
        ThingHomeSdk.getPushInstance().getPushStatus(new IThingResultCallback<PushStatusBean>() {
            @Override
            public void onSuccess(PushStatusBean pushStatusBean) {
                // An empty isPushEnable string is skipped; any other value is parsed as an int, so
                // "1" is stored as 1.
                if (pushStatusBean != null && !pushStatusBean.getIsPushEnable().isEmpty()) {
                    PushStatusUtils.updateLocalPushStatus(Integer.valueOf(pushStatusBean.getIsPushEnable()));
                }
            }

            // Fetch errors are dropped and the local status is left unchanged.
            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
        return false;
    }

    @Deprecated
    @Override
    public void getPushStatusAsync(final Business.ResultListener<Integer> listener) {
        ThingHomeSdk.getPushInstance().getPushStatus(new IThingResultCallback<PushStatusBean>() {
            @Override
            public void onSuccess(PushStatusBean pushStatusBean) {
                // When the bean is null or its flag is empty, neither the local store nor the
                // listener is called, so the listener gets no callback at all.
                if (pushStatusBean != null && !pushStatusBean.getIsPushEnable().isEmpty()) {
                    PushStatusUtils.updateLocalPushStatus(Integer.parseInt(pushStatusBean.getIsPushEnable()));
                    if (listener != null) {
                        BusinessResponse response = new BusinessResponse();
                        response.setSuccess(true);
                        listener.onSuccess(response, Integer.valueOf(pushStatusBean.getIsPushEnable()), "");
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Errors are copied into a BusinessResponse and passed on with a null result. With
                // a null listener, both paths do nothing beyond the local update.
                if (listener != null) {
                    BusinessResponse response = new BusinessResponse();
                    response.setErrorCode(errorCode);
                    response.setErrorMsg(errorMessage);
                    listener.onFailure(response, null, "");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Deprecated
    @Override
    public void switchPushStatus(int status, final Business.ResultListener<Boolean> listener) {
        // The int status is reduced to a boolean, and only 1 enables push.
        ThingHomeSdk.getPushInstance().setPushStatus(status == SETTING_PUSH_OPEN, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (listener != null) {
                    BusinessResponse response = new BusinessResponse();
                    response.setSuccess(true);
                    listener.onSuccess(response, aBoolean, "");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (listener != null) {
                    BusinessResponse response = new BusinessResponse();
                    response.setErrorCode(errorCode);
                    response.setErrorMsg(errorMessage);
                    listener.onFailure(response, null, "");
                }
            }
        });
    }

    /**
     * Passes the raw bean and any error through without touching the local status; the callback is
     * not null-checked, so it must be non-null.
     */
    @Override
    public void getPushStatusAsync(final IThingDataCallback<PushStatusBean> iThingDataCallback) {
        ThingHomeSdk.getPushInstance().getPushStatus(new IThingResultCallback<PushStatusBean>() {
            @Override
            public void onSuccess(PushStatusBean pushStatusBean) {
                iThingDataCallback.onSuccess(pushStatusBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                iThingDataCallback.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Forwards the boolean directly; unlike the deprecated variant, the listener is not
     * null-checked here.
     */
    @Override
    public void switchPushStatus(boolean status, final IThingDataCallback<Boolean> listener) {
        ThingHomeSdk.getPushInstance().setPushStatus(status, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                listener.onSuccess(aBoolean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                 listener.onError(errorCode, errorMessage);
            }
        });
    }
}
