/*
 * Converts each Retrofit response body by reading it once as a string and checking its JSON
 * "code". Either of the two configured logout codes sends the app to the login route and signs out
 * of the SDK. "ok" is parsed by Gson into the type Retrofit asked for, and any other code yields
 * null. Every exception is rethrown as a RuntimeException, and the body is closed on every path.
 */
package com.solvivik.smart.base;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.LgUtil;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

public class ResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Type  type;
    private       Gson  gson;

    ResponseConverter(Gson gson, Type type) {
        this.type = type;
        this.gson = gson;
    }

    @Override
    public T convert(ResponseBody value) {
        try {
            // string() consumes the body, so the same text is reused below for Gson instead of
            // being read again.
            String result = value.string();
            LgUtil.logDebug(result);
            JSONObject jsonObject = new JSONObject(result);
            // getString throws when code or msg is missing, which lands in the catch and is
            // rethrown to the caller.
            String     code       = jsonObject.getString("code");
            String     msg        = jsonObject.getString("msg");
            //这两个code跳转登录页并退出登录
            if (Constant.appCode.equals(code) || Constant.featureCode.equals(code)) {
                logoutAndNavigateToLogin();
                // Hands back a freshly constructed BaseResponse, not the server's payload, so
                // callers get an object without the reply's fields.
                return (T) new BaseResponse<>();
            }else if("ok".equals(code)){
                // Gson maps the whole JSON into the requested type, for example
                // BaseResponse<UserBean> for the login call.
                return gson.fromJson(result, type);
            }else {
                // Retrofit then delivers a response whose body() is null, which
                // BaseUserResponseCallback reports as code "400".
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping turns checked IOException and JSONException into an unchecked one; Retrofit
            // routes it to the caller's onFailure.
            throw new RuntimeException(e);
        } finally {
            // Runs after the returns and the throw, so the connection is released in every case.
            value.close();
        }

    }

    /**
     * Navigation happens first and the logout runs asynchronously. ThingWrapper is notified only
     * on logout success, and an error is ignored.
     */
    private void logoutAndNavigateToLogin() {
        ARouter.getInstance().build("/user/login").navigation();
        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                ThingWrapper.onLogout(BaseApplication.getInstance());
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }
}
