// Stand-in for the vendor SDK's IThingActivatorGetToken: pairing token answer.
package com.calverex.smart.sdk.api;

public interface IThingActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String errorCode, String errorMsg);
}
