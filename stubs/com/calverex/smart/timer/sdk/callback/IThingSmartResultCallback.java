// Stand-in for the vendor timer SDK: a call's result or its error.
package com.calverex.smart.timer.sdk.callback;

public interface IThingSmartResultCallback<T> {
    void onSuccess(T result);

    void onFailure(String code, String error);
}
