// Stand-in for React Native's bridge (not served in a version this build can use; the JS engine is
// not rebuilt): the context of a React instance. It knows the host activity, tells lifecycle
// listeners of the host's resume, pause and destroy, hands out the native modules registered with
// it, and JS modules that record what native code sends them.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
    private final List<LifecycleEventListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, Object> nativeModules = new HashMap<>();
    private final List<Object[]> jsCalls = new ArrayList<>();
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean hasCurrentActivity() {
        return currentActivity != null;
    }

    /** The JS instance this context belongs to is running (always, once the context is made). */
    public boolean hasActiveCatalystInstance() {
        return true;
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleListeners.add(listener);
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleListeners.remove(listener);
    }

    /** The host activity came to the front. */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostDestroy();
        }
        currentActivity = null;
    }

    public <T> void registerNativeModule(Class<T> type, T module) {
        nativeModules.put(type, module);
    }

    @SuppressWarnings("unchecked")
    public <T> T getNativeModule(Class<T> type) {
        return (T) nativeModules.get(type);
    }

    /** A JS module whose calls are kept, in order, as {module, method, args}. */
    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            jsCalls.add(new Object[]{type.getSimpleName(), method.getName(), args});
            return null;
        });
    }

    /** What native code sent to JS modules so far, each as {module, method, args}. */
    public List<Object[]> getJSCalls() {
        return jsCalls;
    }
}
