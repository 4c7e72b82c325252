// Stand-in for React Native (not served in a version this build can use; the JS engine and bridge are not
// rebuilt): the instance that would run a host's JS bundle; here it keeps what the host gave it and hands
// the host activity's resume, pause and destroy on to its React context.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {
    private final String bundleAssetName;
    private final String jsMainModuleName;
    private final List<ReactPackage> packages;
    private final List<ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
    private ReactApplicationContext currentReactContext;
    /** The host activity while it is in front (resumed), else null. */
    private android.app.Activity resumedActivity;

    /** Told when the instance's React context is set up. */
    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    ReactInstanceManager(String bundleAssetName, String jsMainModuleName, List<ReactPackage> packages) {
        this.bundleAssetName = bundleAssetName;
        this.jsMainModuleName = jsMainModuleName;
        this.packages = packages;
    }

    public String getBundleAssetName() {
        return bundleAssetName;
    }

    public String getJSMainModuleName() {
        return jsMainModuleName;
    }

    public List<ReactPackage> getPackages() {
        return packages;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    /**
     * Sets up the instance's React context once: the native modules of the host's packages are made
     * and registered with it (by their class), then the listeners are told.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ReactContext createReactContext(Context context) {
        if (currentReactContext == null) {
            currentReactContext = new ReactApplicationContext(context);
            if (packages != null) {
                for (ReactPackage reactPackage : packages) {
                    for (NativeModule module : reactPackage.createNativeModules(currentReactContext)) {
                        currentReactContext.registerNativeModule((Class) module.getClass(), module);
                        module.initialize();
                    }
                }
            }
            if (resumedActivity != null) {
                currentReactContext.onHostResume(resumedActivity);
            }
            for (ReactInstanceEventListener listener : listeners) {
                listener.onReactContextInitialized(currentReactContext);
            }
        }
        return currentReactContext;
    }

    /** The host activity came to the front: its React context (now or once made) has it as current activity. */
    public void onHostResume(android.app.Activity activity, com.facebook.react.modules.core.DefaultHardwareBackBtnHandler backBtnHandler) {
        resumedActivity = activity;
        if (currentReactContext != null) {
            currentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause(android.app.Activity activity) {
        resumedActivity = null;
        if (currentReactContext != null) {
            currentReactContext.onHostPause();
        }
    }

    public void onHostDestroy(android.app.Activity activity) {
        resumedActivity = null;
        if (currentReactContext != null) {
            currentReactContext.onHostDestroy();
        }
    }
}
