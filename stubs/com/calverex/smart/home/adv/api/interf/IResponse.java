// Stand-in for the vendor whole-house module's result callback (outside code, not served).
package com.calverex.smart.home.adv.api.interf;

public interface IResponse<T> {
    void onError(String errorCode, String errorMessage);

    void onSuccess(T result);
}
