// Stand-in for the vendor React Native container (vendor SDK, not in the tree): the React host
// preloaded for one panel, and the bundle it loads (the host's bundle asset).
package com.calverex.smart.reactnative.preload;

import android.app.Application;

import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;

import java.util.Collections;
import java.util.List;

public class JsLoaderManager {
    private final ReactNativeHost host;

    public JsLoaderManager(ReactNativeHost host) {
        this.host = host;
    }

    public ReactNativeHost getReactNativeHost(Application application) {
        return host;
    }

    public ReactInstanceManager getReactIM(Application application) {
        return host.getReactInstanceManager();
    }

    List<ThingBundleInfo> getBundleInfos() {
        return Collections.singletonList(new ThingBundleInfo(host.getReactInstanceManager().getBundleAssetName()));
    }
}
