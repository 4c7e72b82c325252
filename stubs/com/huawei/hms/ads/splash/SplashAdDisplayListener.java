// Stand-in for the HMS Ads SDK's splash display listener (no ad ever shows).
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
