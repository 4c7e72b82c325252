/*
 * OkHttp interceptor that parses each non-null response body as JSON and, when its code field
 * equals either configured code, opens the login route and logs out through the home SDK. Reading
 * the body consumes it, so the response is rebuilt with the same content type and text before
 * returning.
 */
package com.solvivik.smart.interceptor;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.LgUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

// 根据响应中的 code 判断 token 是否失效，失效时跳转登录页并登出
public class TokenInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody responseBody = response.body();

        if (responseBody != null) {

            // 服务器的响应是一个 JSON 字符串
            String bodyString = responseBody.string();

            // 解析响应中的 code 字段
            try {
                // A body that is not a JSON object, or lacks code, throws here; the error is only
                // logged and the response is still returned.
                JSONObject jsonObject = new JSONObject(bodyString);
                String errorCode = jsonObject.getString("code");
                if (Constant.appCode.equals(errorCode) || Constant.featureCode.equals(errorCode)) {
                    logoutAndNavigateToLogin();
                }
            } catch (JSONException e) {
                LgUtil.logInfo(e.getMessage());
            }
            // The full body is logged at warn level for every response that has a body.
            LgUtil.logWarn(bodyString);

            // 响应体已被读取，重新包装后返回
            return response.newBuilder().body(ResponseBody.create(responseBody.contentType(), bodyString)).build();
        }
        return response;
    }


    /**
     * Navigation starts before logout finishes; ThingWrapper.onLogout runs only once the SDK
     * reports success.
     */
    private void logoutAndNavigateToLogin() {
        // 跳转到登录页面
        ARouter.getInstance().build("/user/login").navigation();
        // 执行用户的登出操作
        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                ThingWrapper.onLogout(BaseApplication.getInstance());
            }

            @Override
            public void onError(String code, String error) {
                // 登出失败时不做处理
            }
        });
    }

}
