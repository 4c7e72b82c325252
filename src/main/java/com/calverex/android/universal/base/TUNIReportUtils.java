package com.calverex.android.universal.base;

import com.calverex.android.universal.base.bean.TUNIEventReportBean;
import com.calverex.android.universal.base.bean.TUNILifecycleReportBean;
import com.calverex.android.universal.base.bean.TUNIMethodReportBean;
import com.calverex.android.universal.base.bean.TUNIReportBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the runtime's reports (plugin calls, replies, container lifecycle, events) to the
 * listeners added through addPluginCallListener.
 */
public class TUNIReportUtils {
    private static final List<ITUNIChainListener> listeners = new CopyOnWriteArrayList<>();

    public static void addPluginCallListener(ITUNIChainListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static void reportTTTFunctionCallSuccess(TUNIContext sdk, String module, String method, String params) {
        dispatch(methodBean(sdk, "TTT_FUNCTION_CALL", module, method, params));
    }

    /**
     * errorParams may hold "errorCode" and "errorMsg".
     */
    public static void reportTTTFunctionCallFail(TUNIContext sdk, String module, String method, String params,
                                                 Map<String, Object> errorParams) {
        TUNIMethodReportBean bean = methodBean(sdk, "TTT_FUNCTION_CALL", module, method, params);
        if (errorParams != null) {
            Object code = errorParams.get("errorCode");
            Object msg = errorParams.get("errorMsg");
            bean.setErrorCode(code != null ? String.valueOf(code) : null);
            bean.setErrorMsg(msg != null ? String.valueOf(msg) : null);
        }
        dispatch(bean);
    }

    public static void reportTTTFunctionCallback(TUNIContext sdk, String module, String method, String params, String result) {
        TUNIMethodReportBean bean = methodBean(sdk, "TTT_FUNCTION_CALLBACK", module, method, params);
        bean.setResult(result);
        dispatch(bean);
    }

    public static void reportTTTLifecycle(TUNIContext sdk, String lifecycleName) {
        TUNILifecycleReportBean bean = new TUNILifecycleReportBean();
        fill(bean, sdk, "TTT_LIFECYCLE");
        bean.setLifecycleName(lifecycleName);
        dispatch(bean);
    }

    public static void reportTTTEvent(TUNIContext sdk, String eventName) {
        TUNIEventReportBean bean = new TUNIEventReportBean();
        fill(bean, sdk, "TTT_EVENT");
        bean.setEventName(eventName);
        dispatch(bean);
    }

    private static TUNIMethodReportBean methodBean(TUNIContext sdk, String type, String module, String method, String params) {
        TUNIMethodReportBean bean = new TUNIMethodReportBean();
        fill(bean, sdk, type);
        bean.setModule(module);
        bean.setMethodName(method);
        bean.setParams(params);
        return bean;
    }

    private static void fill(TUNIReportBean bean, TUNIContext sdk, String type) {
        bean.setContextId(sdk != null ? String.valueOf(sdk.hashCode()) : null);
        bean.setReportType(type);
    }

    private static void dispatch(TUNIReportBean bean) {
        for (ITUNIChainListener listener : listeners) {
            listener.call(bean);
        }
    }
}
