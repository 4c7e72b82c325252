/*
 * Defines a React Native host tied to the application singleton. It loads a prebuilt JavaScript
 * bundle from the app assets, registers only the device package, and turns developer support off.
 */
package com.solvivik.smart.home;

import androidx.annotation.Nullable;

import com.example.module_multi_ipc.reactpackage.DevicePackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.solvivik.smart.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class MultiReactNativeHost extends ReactNativeHost {
    public MultiReactNativeHost() {
        super(BaseApplication.getInstance());
    }

    @Override
    protected List<ReactPackage> getPackages() {
        //自己要创建自己需要的DevicePackage
        List<ReactPackage> packageList = new ArrayList<>();
        // This list holds only the device package; nothing else is registered with this host.
        packageList.add(new DevicePackage());
        return packageList;
    }

    @Nullable
    @Override
    protected String getBundleAssetName() {
        return "multi/index.android.bundle";
    }

    @Override
    protected String getJSMainModuleName() {
        return "index";
    }

    /**
     * With developer support off, React Native reads the bundle asset named above rather than a
     * development server.
     */
    @Override
    public boolean getUseDeveloperSupport() {
        return false;
    }
}
