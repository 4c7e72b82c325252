/*
 * Builds and caches the descriptions of two Java objects exposed to the JS engine: a console
 * registered as "console" and a native bridge registered as "gzlServiceNativeBridge". Each
 * description pairs a Java method name with its JS name and exact parameter types, and every
 * callback-typed parameter uses the Class given to the constructor. The method lists are built
 * only on the first call to each getter. Later calls return the same RegisterJavaInfo with its
 * javaObject replaced: a new console implementation for the console, and the passed implementation
 * for the bridge.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo;

import java.util.ArrayList;
import java.util.List;

public class GZLJSBridgeService {
    /**
     * Both infos stay null until their getter first runs, and are then kept for the life of this
     * object.
     */
    private RegisterJavaInfo consoleBridgeInfo;
    private RegisterJavaInfo serviceBridgeInfo;
    /**
     * Used as the parameter type for each callback argument in the bridge method list, such as the
     * third argument of serviceInvoke.
     */
    private final Class<?> serviceClass;

    public GZLJSBridgeService(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    private RegisterJavaInfo.RegisterMethodInfo createMethodInfo(String methodName, String jsMethodName, Class<?>[] parameterTypes) {
        return new RegisterJavaInfo.RegisterMethodInfo(methodName, jsMethodName, parameterTypes);
    }

    public RegisterJavaInfo getConsoleBridgeInfo() {
        // On a repeat call the cached method list is reused but a new console implementation is
        // attached, so a group tag set on the previous one is not carried over.
        if (consoleBridgeInfo != null) {
            consoleBridgeInfo.javaObject = new GZLJSBridgeServiceConsoleImpl();
            return consoleBridgeInfo;
        }

        // The variadic console methods are registered with a single Object[] parameter, group with
        // one String and groupEnd with none, seven entries in all.
        List<RegisterJavaInfo.RegisterMethodInfo> methodInfos = new ArrayList<>(8);
        methodInfos.add(createMethodInfo("log", "log", new Class<?>[]{Object[].class}));
        methodInfos.add(createMethodInfo("debug", "debug", new Class<?>[]{Object[].class}));
        methodInfos.add(createMethodInfo("info", "info", new Class<?>[]{Object[].class}));
        methodInfos.add(createMethodInfo("warn", "warn", new Class<?>[]{Object[].class}));
        methodInfos.add(createMethodInfo("error", "error", new Class<?>[]{Object[].class}));
        methodInfos.add(createMethodInfo("group", "group", new Class<?>[]{String.class}));
        methodInfos.add(createMethodInfo("groupEnd", "groupEnd", new Class<?>[]{}));

        RegisterJavaInfo consoleInfo = new RegisterJavaInfo();
        consoleBridgeInfo = consoleInfo;

        consoleInfo.javaObject = new GZLJSBridgeServiceConsoleImpl();
        consoleInfo.javaObjectName = "console";
        consoleInfo.methods = methodInfos;
        return consoleInfo;
    }

    /** The Java info that the service registers by itself, before any mini app: its console. */
    public RegisterJavaInfo getRegisterJavaInfo() {
        return getConsoleBridgeInfo();
    }

    /**
     * 获取 service 引擎注册给 JS 的 gzlServiceNativeBridge 信息
     */
    public RegisterJavaInfo getServiceBridgeInfo(BaseGZLJSBridgeJavaApiImpl<?, ?> serviceBridgeAPIImpl) throws ClassNotFoundException {
        // A repeat call returns the cached info with the new implementation in place of the
        // previous one; the method list and the serviceClass types in it stay as first built.
        if (serviceBridgeInfo != null) {
            serviceBridgeInfo.javaObject  = serviceBridgeAPIImpl;
            return serviceBridgeInfo;
        }

        List<RegisterJavaInfo.RegisterMethodInfo> methodInfos = new ArrayList<>(8);
        // 确保回调类型已加载
        Class.forName(serviceClass.getName());
        methodInfos.add(createMethodInfo("serviceInvoke", "serviceInvoke", new Class<?>[]{String.class, String.class, serviceClass}));

        methodInfos.add(createMethodInfo("callNativeSync", "callNativeSync", new Class<?>[]{String.class, String.class, String.class}));

        methodInfos.add(createMethodInfo("callNativeAsync", "callNativeAsync", new Class<?>[]{String.class, String.class, String.class, serviceClass}));

        methodInfos.add(createMethodInfo("callRNApi", "callRNApi", new Class<?>[]{serviceClass, serviceClass, serviceClass}));

        methodInfos.add(createMethodInfo("addRNListener", "addRNListener", new Class<?>[]{serviceClass, serviceClass}));

        methodInfos.add(createMethodInfo("removeRNListener", "removeRNListener", new Class<?>[]{serviceClass}));

        methodInfos.add(createMethodInfo("setGlobalGZLEventHandler", "setGlobalGZLEventHandler", new Class<?>[]{serviceClass}));

        methodInfos.add(createMethodInfo("setEventChannel", "setEventChannel", new Class<?>[]{serviceClass}));

        // (new Object[0]).getClass() is Object[].class, so setTimeout takes a callback, an int and
        // the remaining arguments as one Object array; setInterval below has the same shape.
        methodInfos.add(createMethodInfo("setTimeout", "setTimeout", new Class<?>[]{serviceClass, int.class, (new Object[0]).getClass()}));

        methodInfos.add(createMethodInfo("clearTimeout", "clearTimeout", new Class<?>[]{int.class}));

        methodInfos.add(createMethodInfo("setInterval", "setInterval", new Class<?>[]{serviceClass, int.class, (new Object[0]).getClass()}));

        methodInfos.add(createMethodInfo("clearInterval", "clearInterval", new Class<?>[]{int.class}));

        // Unlike the other callback slots, the last parameter here is a plain Object, not
        // serviceClass.
        methodInfos.add(createMethodInfo("serviceHandlerMethodCallback", "serviceHandlerMethodCallback", new Class<?>[]{String.class, int.class, Object.class}));

        methodInfos.add(createMethodInfo("reportError", "reportError", new Class<?>[]{String.class, String.class, String.class}));

        methodInfos.add(createMethodInfo("onServiceLoaded", "onServiceLoaded", new Class<?>[]{}));

        methodInfos.add(createMethodInfo("serviceInvokeNative", "serviceInvokeNative", new Class<?>[]{String.class, String.class, String.class}));

        methodInfos.add(createMethodInfo("postMessage", "postMessage", new Class<?>[]{String.class, String.class}));

        methodInfos.add(createMethodInfo("onMessage", "onMessage", new Class<?>[]{serviceClass}));

        RegisterJavaInfo registerJavaInfo = new RegisterJavaInfo();
        serviceBridgeInfo = registerJavaInfo;

        registerJavaInfo.javaObject = serviceBridgeAPIImpl;
        // The bridge is registered under this name with eighteen methods; the list's initial
        // capacity of eight simply grows to fit.
        registerJavaInfo.javaObjectName = "gzlServiceNativeBridge";
        registerJavaInfo.methods = methodInfos;
        return registerJavaInfo;
    }
}
