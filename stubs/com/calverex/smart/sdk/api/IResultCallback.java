// Stand-in for the vendor home SDK: a call's result without data.
package com.calverex.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
