/*
 * Handles the app server's login reply and chains a second login into the home SDK. On HTTP 200
 * with body code "ok", it stores the token, the fastjson-serialized user and the mobile number in
 * SharedPreferences. It then calls loginWithPhonePassword with the country code and password given
 * at construction, and forwards the SDK's User or error to the listener. Any other reply, or a
 * failed call, goes straight to listener.onError. The preferences are written before the SDK login
 * starts, so they stay set even when that second login fails.
 */
package com.solvivik.smart.base;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseUserResponseCallback implements Callback<BaseResponse<UserBean>> {
    /**
     * Optional: every callback checks it for null, so with the no-arg constructor all results are
     * dropped.
     */
    private RequestListener<User> listener;
    private String               countryCode;
    private String               password;

    public BaseUserResponseCallback() {
    }

    public BaseUserResponseCallback(RequestListener<User> listener, String countryCode, String password) {
        this.listener = listener;
        this.countryCode = countryCode;
        this.password = password;
    }

    @Override
    public void onFailure(Call<BaseResponse<UserBean>> call, Throwable t) {
        if (listener != null) {
            // Retrofit calls this for network errors and for exceptions thrown while converting
            // the body, such as the RuntimeException from ResponseConverter; both are reported as
            // code "400" with the exception's message.
            listener.onError("400", t.getMessage());
        }
    }

    @Override
    public void onResponse(Call<BaseResponse<UserBean>> call, Response<BaseResponse<UserBean>> response) {
        LgUtil.logWarn(response.body());
        LgUtil.logWarn(response.errorBody());
        // A null body arises for non-2xx replies and when ResponseConverter returns null for a
        // code other than "ok".
        if (response.code() == 200 && response.body() != null && "ok".equals(response.body().getCode())) {
            SharedPreferenceUtil.getInstance().put(Constant.userToken, response.body().getData().getToken());
            SharedPreferenceUtil.getInstance().put(Constant.userBean, JSON.toJSONString(response.body().getData()));
            SharedPreferenceUtil.getInstance().put("AccountName", response.body().getData().getMobile());
            // The SDK account is the mobile number from the server reply, paired with the password
            // held by this callback.
            ThingHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, response.body().getData().getMobile(),
                                                                  password, new ILoginCallback() {
                                                                      @Override
                                                                      public void onSuccess(User user) {
                                                                          if (listener != null) {
                                                                              // The listener receives the SDK's User, not the
                                                                              // UserBean saved above.
                                                                              listener.onSuccess(user);
                                                                          }
                                                                      }

                                                                      @Override
                                                                      public void onError(String code, String error) {
                                                                          if (listener != null) {
                                                                              listener.onError(code, error);
                                                                          }
                                                                      }
                                                                  }
                                                                  );

        } else {
            if (listener != null) {
                // For example, a null body gives ("400", null), while a body with code "x" gives
                // ("x", that body's msg).
                listener.onError(response.body() == null ? "400" : response.body().getCode(),
                                 response.body() == null ? null : response.body().getMsg());
            }
        }
    }
}
