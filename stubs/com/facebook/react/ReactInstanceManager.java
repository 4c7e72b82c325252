// Stand-in for React Native (not served in a version this build can use; the JS engine and bridge are not
// rebuilt): the instance that would run a host's JS bundle; here it only keeps what the host gave it.
package com.facebook.react;

import java.util.List;

public class ReactInstanceManager {
    private final String bundleAssetName;
    private final String jsMainModuleName;
    private final List<ReactPackage> packages;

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
}
