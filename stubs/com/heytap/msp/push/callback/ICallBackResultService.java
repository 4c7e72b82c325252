// Stand-in for a push SDK (not served by the reachable registries). Push services are not rebuilt:
// no push channel is available here, so checks answer no and registrations report failure.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID, String appKey, String appSecret);

    void onUnRegister(int responseCode, String appKey, String appSecret);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onError(int errorCode, String message, String appKey, String appSecret);

    void onSetPushTime(int code, String result);
}
