package com.calverex.android.universal.base;

import com.alibaba.fastjson.JSON;

/**
 * Builds ThingPluginResult replies: the sync forms return them, the others send them as JSON
 * through the channel callback. A null callback drops the reply.
 */
public class TUNIResultUtil {

    public static <T> ThingPluginResult<T> syncSuccess() {
        return new ThingPluginResult<>();
    }

    public static <T> ThingPluginResult<T> syncSuccess(T data) {
        ThingPluginResult<T> result = new ThingPluginResult<>();
        result.data = data;
        return result;
    }

    public static <T> ThingPluginResult<T> syncError(TUNIError error) {
        ThingPluginResult<T> result = new ThingPluginResult<>();
        result.errorCode = error.getCode();
        result.errorMsg = error.getMsg();
        return result;
    }

    public static <T> ThingPluginResult<T> syncError(TUNIError error, String innerMsg) {
        return syncError(error, null, innerMsg);
    }

    public static <T> ThingPluginResult<T> syncError(TUNIError error, String innerCode, String innerMsg) {
        ThingPluginResult<T> result = syncError(error);
        ThingPluginResult.InnerError innerError = new ThingPluginResult.InnerError();
        innerError.errorCode = innerCode;
        innerError.errorMsg = innerMsg;
        result.innerError = innerError;
        return result;
    }

    public static void success(ITUNIChannelCallback<?> callback) {
        send(callback, syncSuccess());
    }

    public static void success(ITUNIChannelCallback<?> callback, Object data) {
        send(callback, syncSuccess(data));
    }

    public static void error(ITUNIChannelCallback<?> callback, TUNIError error) {
        send(callback, syncError(error));
    }

    public static void error(ITUNIChannelCallback<?> callback, TUNIError error, String innerMsg) {
        send(callback, syncError(error, innerMsg));
    }

    public static void error(ITUNIChannelCallback<?> callback, TUNIError error, String innerCode, String innerMsg) {
        send(callback, syncError(error, innerCode, innerMsg));
    }

    private static void send(ITUNIChannelCallback<?> callback, ThingPluginResult<?> result) {
        if (callback != null) {
            callback.invoke(JSON.toJSONString(result));
        }
    }
}
