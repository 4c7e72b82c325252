// Stand-in for the vendor React Native container (vendor SDK, not in the tree): one JS bundle a
// panel's React instance loads, by its file path.
package com.calverex.smart.reactnative.bean;

public class ThingBundleInfo {
    private final String jsBundleFilePath;

    public ThingBundleInfo(String jsBundleFilePath) {
        this.jsBundleFilePath = jsBundleFilePath;
    }

    public String getJsBundleFilePath() {
        return jsBundleFilePath;
    }
}
