// Stand-in for the HMS Ads SDK's interstitial ad (an ad service is not rebuilt): no ad ever loads;
// each load request reports a failed load (no fill) to the listener.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** The error code of a request that no ad fills. */
    public static final int AD_PARAM_NO_AD = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adId;
    private AdListener listener;
    private int loadRequests;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam adParam) {
        loadRequests++;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdFailed(AD_PARAM_NO_AD);
            }
        });
    }

    /** How many loads were asked for. */
    public int getLoadRequests() {
        return loadRequests;
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    public void show(Activity activity) {
    }
}
