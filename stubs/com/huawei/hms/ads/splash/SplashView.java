// Stand-in for the HMS Ads SDK's splash ad view. An ad service is not rebuilt: load() reports a
// failed load (no fill) on the main looper, as the real view does when no ad is served.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

public class SplashView extends FrameLayout {

    /** Error code of a load that got no ad. */
    public static final int ERROR_CODE_NO_AD = 3;

    private SplashAdDisplayListener displayListener;
    private int sloganResId;
    private int audioFocusType;

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSloganResId(int resId) {
        sloganResId = resId;
    }

    public void setAudioFocusType(int type) {
        audioFocusType = type;
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        displayListener = listener;
    }

    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(ERROR_CODE_NO_AD));
    }
}
