// Stand-in for the vendor SDK's cloud request base. There is no vendor cloud: a request goes to the
// handler registered for its API name (Business.register, used by the in-memory SDK stand-in), and
// answers a failure with code "NO_SERVER" when no handler serves it. Callbacks come on the main looper.
package com.calverex.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Business {

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);
        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    /** Answers one API: returns the result object (turned to JSON for the caller), or throws to fail. */
    public interface ApiHandler {
        Object handle(ThingApiParams params) throws Exception;
    }

    private static final Map<String, ApiHandler> HANDLERS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    /** Serves an API by its full name, or by its name less the vendor prefix as "*.m.some.api". */
    public static void register(String apiName, ApiHandler handler) { HANDLERS.put(apiName, handler); }

    private static ApiHandler handlerOf(String api) {
        ApiHandler handler = HANDLERS.get(api);
        return handler != null || api == null || api.indexOf('.') < 0 ? handler : HANDLERS.get("*" + api.substring(api.indexOf('.')));
    }

    public static void unregister(String apiName) { HANDLERS.remove(apiName); }

    private <T> void dispatch(ThingApiParams params, ResultListener<T> listener, Decoder<T> decoder) {
        String api = params.getApiName();
        BusinessResponse response = new BusinessResponse();
        response.setT(System.currentTimeMillis());
        ApiHandler handler = handlerOf(api);
        T value = null;
        if (handler == null) {
            response.setErrorCode("NO_SERVER");
            response.setErrorMsg("no server answers " + api);
        } else {
            try {
                Object raw = handler.handle(params);
                String json = raw == null ? null : (raw instanceof String ? (String) raw : JSON.toJSONString(raw));
                response.setResult(json);
                value = decoder.decode(json);
                response.setSuccess(true);
            } catch (Exception e) {
                response.setErrorCode("REQUEST_FAILED");
                response.setErrorMsg(e.getMessage());
            }
        }
        final T result = value;
        MAIN.post(() -> {
            if (destroyed || listener == null) return;
            if (response.isSuccess()) listener.onSuccess(response, result, api);
            else listener.onFailure(response, null, api);
        });
    }

    private interface Decoder<T> { T decode(String json); }

    @SuppressWarnings("unchecked")
    public <T> void asyncRequest(ThingApiParams params, Class<T> clazz, ResultListener<T> listener) {
        dispatch(params, listener, json -> {
            if (json == null) return null;
            if (clazz == String.class) return (T) json;
            return JSON.parseObject(json, clazz);
        });
    }

    /** The answer as parsed JSON (a JSONObject for an object). */
    @SuppressWarnings("unchecked")
    public <T> void asyncRequest(ThingApiParams params, ResultListener<T> listener) {
        dispatch(params, listener, json -> json == null ? null : (T) JSON.parse(json));
    }

    /** A request whose answer nobody waits for. */
    public void asyncRequest(ThingApiParams params) {
        asyncRequest(params, null);
    }

    public <T> void asyncArrayList(ThingApiParams params, Class<T> clazz, ResultListener<ArrayList<T>> listener) {
        dispatch(params, listener, json -> json == null ? new ArrayList<>() : new ArrayList<>(JSON.parseArray(json, clazz)));
    }

    public void asyncRequestBoolean(ThingApiParams params, ResultListener<Boolean> listener) {
        dispatch(params, listener, json -> json != null && Boolean.parseBoolean(json.trim()));
    }

    public void cancelAll() { destroyed = true; }

    public void onDestroy() { destroyed = true; }

    /** Runs the request on the calling thread: the handler's answer as a result, no callback. */
    @SuppressWarnings("unchecked")
    public <T> com.calverex.smart.android.network.business.BusinessResult<T> syncRequest(ThingApiParams params, Class<T> clazz) {
        String api = params.getApiName();
        BusinessResponse response = new BusinessResponse();
        response.setT(System.currentTimeMillis());
        ApiHandler handler = handlerOf(api);
        T value = null;
        if (handler == null) {
            response.setErrorCode("NO_SERVER");
            response.setErrorMsg("no server answers " + api);
        } else {
            try {
                Object raw = handler.handle(params);
                String json = raw == null ? null : (raw instanceof String ? (String) raw : JSON.toJSONString(raw));
                response.setResult(json);
                value = json == null ? null : (clazz == String.class ? (T) json : JSON.parseObject(json, clazz));
                response.setSuccess(true);
            } catch (Exception e) {
                response.setErrorCode("REQUEST_FAILED");
                response.setErrorMsg(e.getMessage());
            }
        }
        return new com.calverex.smart.android.network.business.BusinessResult<>(response, value, api);
    }
}
