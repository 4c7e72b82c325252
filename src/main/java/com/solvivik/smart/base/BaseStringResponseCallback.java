/*
 * Retrofit callback that reduces a BaseResponse to either a success signal or an error code and
 * message for a RequestListener. The body's data is never passed on.
 */
package com.solvivik.smart.base;

import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.utils.LgUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseStringResponseCallback<T> implements Callback<BaseResponse<T>> {
    private RequestListener<T> listener;

    public BaseStringResponseCallback(RequestListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        // Network or conversion failures report code "400" with the throwable's message.
        listener.onError("400", t.getMessage());
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        // A missing response or body also reports "400", with an empty message.
        if (response == null || response.body() == null) {
            if (listener != null) {
                listener.onError("400", "");

            }
            return;
        }
        LgUtil.logWarn(response.body());
        LgUtil.logWarn(response.errorBody());
        // Success needs both HTTP 200 and a body code of "ok". The listener then receives the
        // string "success" cast to T, not the body's data, so T is expected to be String.
        if (response.code() == 200 &&
                response.body() != null && "ok".equals(response.body().getCode())) {
            listener.onSuccess((T) "success");
        } else {
            // Body code "110101" is reported as "IS_EXISTS" with the server message. Any other
            // code passes through unchanged: HTTP 200 with body code "500" gives onError("500",
            // msg).
            if (response.body() != null && "110101".equals(response.body().getCode())) {
                listener.onError("IS_EXISTS", response.body().getMsg());
            } else {
                listener.onError(response.body().getCode(), response.body().getMsg());

            }

        }
    }
}
