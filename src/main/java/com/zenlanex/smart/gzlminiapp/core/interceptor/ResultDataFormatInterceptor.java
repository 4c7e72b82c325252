/*
 * Lets every call continue, and when GZLMiniAppUtil.isHostFlagEnabled is true it requires each
 * result to be JSON containing an "errorCode" key, throwing a RuntimeException that names the
 * method and result otherwise.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

public class ResultDataFormatInterceptor extends BaseInterceptor {
    @Override
    public DealAction processInfo(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLResultCallback2<String> callback) {
        return DealAction.NEXT;
    }

    @Override
    public String encodeResultPath(@NonNull InterceptorInfo interceptorInfo) {
        if (GZLMiniAppUtil.isHostFlagEnabled()) {
            boolean flag = false;
            // An empty result, a parse failure (the exception is swallowed) or parsed JSON without
            // "errorCode" all leave flag false and lead to the throw below.
            if (!TextUtils.isEmpty(interceptorInfo.result)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(interceptorInfo.result);
                    if (jsonObject != null && jsonObject.containsKey("errorCode")) {
                        flag = true;
                    }
                } catch (Exception ignored) {
                    flag = false;
                }
            }

            if (!flag) {
                throw new RuntimeException("Result data format is not correct! Please use: TYPluginResult.java & TUNIResultUtil.java!\n" +
                        " --->Current method is: " + interceptorInfo.method + ", result is: " + interceptorInfo.result);
            }
        }
        return interceptorInfo.result;
    }
}
