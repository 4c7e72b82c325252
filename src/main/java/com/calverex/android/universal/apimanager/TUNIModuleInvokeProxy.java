/*
 * Dispatches plugin calls by name through reflection: a module name is resolved to a class by
 * TUNIModuleManager, the method is looked up on that class, and it runs on the module instance
 * kept for the given TUNIContext. The callback form passes success and error callbacks as trailing
 * arguments and maps each failed step to a TUNIPluginError. The synchronous form serialises the
 * return value to JSON and only logs and reports failures. The other methods fan constants,
 * activity-result and lifecycle requests out to every non-null module instance of the context.
 */
package com.calverex.android.universal.apimanager;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.apimanager.util.ParamTransformUtil;
import com.calverex.android.universal.apimanager.util.ReflectionUtils;
import com.calverex.android.universal.apimanager.util.TUNIChannelErrorUtil;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ITUNIPermissionCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 调用所有插件的执行接口
 */
class TUNIModuleInvokeProxy {

    private static final String TAG = "APIManager:TUNIModuleInvokeProxy";

    public static TUNIModuleInvokeProxy getInstance() {
        return TUNIModuleInvokeProxy.InstanceHolder.INSTANCE;
    }

    /**
     * 准备回调执行
     *
     * @param sdk            sdk实例
     * @param moduleName     当前plugin路由模块
     * @param method         当前执行的方法名
     * @param params         执行参数
     * @param success        正常回调
     * @param error          错误回调
     */
    void call(TUNIContext sdk, String moduleName
            , String method, String params, ITUNIChannelCallback success, ITUNIChannelCallback error) {
        // Lookups run in order: class, then method, then instance. Each missing piece stops with
        // an error callback, and both a missing class and a missing instance surface as
        // UNDEFINED_MODULE.
        Class clazz = TUNIModuleManager.getInstance().getModuleClazz(moduleName);
        if (clazz == null) {
            TUNIChannelErrorUtil.callback(sdk, moduleName, method, params, error, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // Only the name is supplied to the lookup, not parameter types.
        Method targetMethod = ReflectionUtils.getMethod(clazz, method);
        if (targetMethod == null) {
            TUNIChannelErrorUtil.callback(sdk, moduleName, method, params, error, TUNIPluginError.UNDEFINED_METHOD);
            return;
        }
        Object moduleInstance = TUNIModuleManager.getInstance().getModuleInstance(sdk, moduleName, clazz);
        if (moduleInstance == null) {
            TUNIChannelErrorUtil.callback(sdk, moduleName, method, params, error, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // Any Throwable from conversion or invocation, including an exception raised inside the
        // plugin method and wrapped in InvocationTargetException, becomes METHOD_UNKNOWN on the
        // error callback and skips the success report.
        try {
            // With empty params the target must take exactly (success, error); with params it must
            // take (bean, success, error). Any other arity makes invoke throw
            // IllegalArgumentException, which ends as METHOD_UNKNOWN.
            if (params == null || TextUtils.isEmpty(params)) {
                targetMethod.invoke(moduleInstance, success, error);
            } else {
                // The JSON params are turned into an argument for the target method; a null result
                // is treated as bad input and sends INCORRECT_PARAM without invoking.
                Object paramBean = ParamTransformUtil.getParamBean(params, targetMethod);
                if (paramBean == null) {
                    TUNIChannelErrorUtil.callback(sdk, moduleName, method, params, error, TUNIPluginError.INCORRECT_PARAM);
                    return;
                }
                targetMethod.invoke(moduleInstance, paramBean, success, error);
            }
            // This report means invoke returned normally; the plugin still delivers its actual
            // result through the callbacks it was given.
            TUNIReportUtils.reportTTTFunctionCallSuccess(sdk, moduleName, method, params);
        } catch (Throwable e) {
            // error
            TUNIChannelErrorUtil.callback(sdk, moduleName, method, params, error, TUNIPluginError.METHOD_UNKNOWN);
            e.printStackTrace();
        }
    }

    /**
     * 管理插件的容器回收，避免插件数据泄漏，UI泄漏等
     *
     * @param sdk 当前回收的实例
     */
    void dispose(TUNIContext sdk) {
        // Holds no per-context state of its own; release is done entirely by TUNIModuleManager.
        TUNIModuleManager.getInstance().release(sdk);
    }

    void getPluginConstants(TUNIContext sdk, String method, ITUNIChannelCallback success, ITUNIChannelCallback error) {
        // Only module instances already held for this context are queried; a null map yields
        // UNDEFINED_MODULE.
        Map<String, ThingBaseUniPlugin> modules = TUNIModuleManager.getInstance().getModuleInstances(sdk);
        if (modules != null) {
            boolean hasError = false;
            Map<String, Object> resultMap = new HashMap<>(2);
            for (Map.Entry<String, ThingBaseUniPlugin> entry : modules.entrySet()) {
                ThingBaseUniPlugin thingBaseUniPlugin = entry.getValue();
                if (thingBaseUniPlugin != null) {
                    Method targetMethod = ReflectionUtils.getMethod(thingBaseUniPlugin.getClass(), method);
                    if (targetMethod != null) {
                        try {
                            // Invoked with no arguments, so a getConstants that needs parameters
                            // throws here and counts as an error.
                            Object oj = targetMethod.invoke(thingBaseUniPlugin);
                            if (oj != null) {
                                // Plugins without the method, or returning null, are left out.
                                // Keys are simple class names, e.g. a plugin class DeviceModule
                                // yields {"DeviceModule": ...}.
                                resultMap.put(thingBaseUniPlugin.getClass().getSimpleName(), oj);
                            }
                        } catch (Throwable e) {
                            // error
                            hasError = true;
                        }
                    }
                }
            }
            // One failing plugin discards the whole map: the error callback gets METHOD_UNKNOWN
            // and success is not called, even if other plugins returned constants. An empty module
            // map still succeeds with an empty JSON object.
            if (!hasError) {
                success.invoke(JSON.toJSONString(resultMap));
            } else {
                TUNIChannelErrorUtil.callback(sdk, error, TUNIPluginError.METHOD_UNKNOWN);
            }
        } else {
            TUNIChannelErrorUtil.callback(sdk, error, TUNIPluginError.UNDEFINED_MODULE);
        }
    }

    void onActivityResult(TUNIContext sdk, int requestCode, int resultCode, Intent data) {
        // Every non-null plugin receives every result; no request-code filtering happens here, so
        // each plugin decides whether the code is its own.
        Map<String, ThingBaseUniPlugin> modules = TUNIModuleManager.getInstance().getModuleInstances(sdk);
        if (modules != null) {
            for (Map.Entry<String, ThingBaseUniPlugin> entry : modules.entrySet()) {
                ThingBaseUniPlugin thingBaseUniPlugin = entry.getValue();
                if (thingBaseUniPlugin != null) {
                    thingBaseUniPlugin.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    void onContainerDestroy(TUNIContext sdk) {
        // If one plugin throws, the exception leaves this loop and the plugins after it in the map
        // are not notified.
        Map<String, ThingBaseUniPlugin> modules = TUNIModuleManager.getInstance().getModuleInstances(sdk);
        if (modules != null) {
            for (Map.Entry<String, ThingBaseUniPlugin> entry : modules.entrySet()) {
                ThingBaseUniPlugin thingBaseUniPlugin = entry.getValue();
                if (thingBaseUniPlugin != null) {
                    thingBaseUniPlugin.onContainerDestroy();
                }
            }
        }
    }

    void onContainerPause(TUNIContext sdk) {
        // Same fan-out as onContainerDestroy, with the same stop-on-exception behaviour.
        Map<String, ThingBaseUniPlugin> modules = TUNIModuleManager.getInstance().getModuleInstances(sdk);
        if (modules != null) {
            for (Map.Entry<String, ThingBaseUniPlugin> entry : modules.entrySet()) {
                ThingBaseUniPlugin thingBaseUniPlugin = entry.getValue();
                if (thingBaseUniPlugin != null) {
                    thingBaseUniPlugin.onContainerPause();
                }
            }
        }
    }

    void onContainerResume(TUNIContext sdk) {
        // Same fan-out as onContainerDestroy, with the same stop-on-exception behaviour.
        Map<String, ThingBaseUniPlugin> modules = TUNIModuleManager.getInstance().getModuleInstances(sdk);
        if (modules != null) {
            for (Map.Entry<String, ThingBaseUniPlugin> entry : modules.entrySet()) {
                ThingBaseUniPlugin thingBaseUniPlugin = entry.getValue();
                if (thingBaseUniPlugin != null) {
                    thingBaseUniPlugin.onContainerResume();
                }
            }
        }
    }

    void onRequestPermissionsResult(TUNIContext sdk, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) throws Exception {
        // Permission results go only to the module registered as TUNIAuthorizeManager, not to
        // every plugin; if that class is missing the exception is left for the caller.
        Class clazz = TUNIModuleManager.getInstance().getModuleClazz("TUNIAuthorizeManager");
        if (clazz == null) {
            throw new Exception("TUNIAuthorizeManager plugin not found!!");
        }
        Object moduleInstance = TUNIModuleManager.getInstance().getModuleInstance(sdk, "TUNIAuthorizeManager", clazz);
        // A null instance, or one that does not implement ITUNIPermissionCallback, makes this a
        // no-op.
        if (moduleInstance instanceof ITUNIPermissionCallback) {
            ((ITUNIPermissionCallback) moduleInstance).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private TUNIModuleInvokeProxy() {
    }

    /**
     * The holder is initialised on the first getInstance call, and JVM class initialisation runs
     * the constructor only once even when first calls happen at the same time.
     */
    private static class InstanceHolder {
        public static final TUNIModuleInvokeProxy INSTANCE = new TUNIModuleInvokeProxy();
    }

    /**
     * Synchronous variant: returns the target's return value as a JSON string. It returns null
     * when a lookup fails or invocation throws one of the caught reflection exceptions. Each
     * failure is logged and reported with an errorMsg entry.
     */
    String call(TUNIContext sdk, String moduleName, String method, String params) {
        Map<String, Object> errorParams = new HashMap<>();
        Class clazz = TUNIModuleManager.getInstance().getModuleClazz(moduleName);
        if (clazz == null) {
            ThingLogUtil.e(TAG, "===!!! module " + moduleName + " no implementation !!");
            errorParams.put("errorMsg", "===!!! module " + moduleName + " no implementation !!");
            TUNIReportUtils.reportTTTFunctionCallFail(sdk, moduleName, method, params, errorParams);
            return null;
        }
        Method targetMethod = ReflectionUtils.getMethod(clazz, method);
        if (targetMethod == null) {
            ThingLogUtil.e(TAG, "===!!! method " + method + " not found !!");
            errorParams.put("errorMsg", "===!!! method " + method + " not found !!");
            TUNIReportUtils.reportTTTFunctionCallFail(sdk, moduleName, method, params, errorParams);
            return null;
        }
        Object moduleInstance = TUNIModuleManager.getInstance().getModuleInstance(sdk, moduleName, clazz);
        if (moduleInstance == null) {
            ThingLogUtil.e(TAG, "===!!! module " + moduleName + " create instance fail !");
            errorParams.put("errorMsg", "===!!! module " + moduleName + " create instance fail !");
            TUNIReportUtils.reportTTTFunctionCallFail(sdk, moduleName, method, params, errorParams);
            return null;
        }

        String result = null;
        try {
            // Targets here take no callbacks: either no arguments or just the converted parameter.
            // Unlike the callback form, a null conversion result is not rejected; it is passed to
            // the method as the argument.
            if (params == null || TextUtils.isEmpty(params)) {
                result = JSON.toJSONString(targetMethod.invoke(moduleInstance));
            } else {
                result = JSON.toJSONString(targetMethod.invoke(moduleInstance, ParamTransformUtil.getParamBean(params, targetMethod)));
            }
            // Both reports run only after invocation and serialisation have completed; the
            // callback report carries the JSON result.
            TUNIReportUtils.reportTTTFunctionCallSuccess(sdk, moduleName, method, params);
            TUNIReportUtils.reportTTTFunctionCallback(sdk, moduleName, method, params, result);
        } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
            // Only these three reflection exceptions are caught, and for them result stays null;
            // any other exception, such as one thrown while serialising, propagates to the caller.
            ThingLogUtil.e(TAG, e.toString());
            errorParams.put("errorMsg", e.toString());
            TUNIReportUtils.reportTTTFunctionCallFail(sdk, moduleName, method, params, errorParams);
        }
        return result;
    }
}
