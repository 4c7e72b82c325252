/*
 * Pull-to-refresh header that drives a Lottie animation and a status text from the swipe layout's
 * callbacks. onFinishInflate binds the two views and tints the animation's stroke layers.
 * onPrepare plays the pull animation once and sets mStatus to STATUS_START. onMove scrubs the
 * animation by pull distance, and onRelease loops the refresh animation. onComplete plays the done
 * animation only while mStatus is STATUS_START and then moves it to STATUS_CONMPLETE, so the done
 * animation plays at most once per onPrepare.
 */
package com.calverex.smart.uispecs.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

/**
 * 自定义refresh head
 */
public class CustomRefreshHeadLayout extends SwipeRefreshHeaderLayout {
    public static final String TAG = "UISPECS_CUSTOM_REFRESH";

    private TextView tvRefresh;

    private static final String ANI_DONE = "homepage_ani_refresh_done.json";
    private static final String ANI_REFRESH = "homepage_ani_refresh_refresh.json";
    private static final String ANI_PULL = "homepage_ani_refresh_pull.json";

    private static final int STATUS_INIT = 0;
    private static final int STATUS_START = 1;
    private static final int STATUS_CONMPLETE = 2;

    /**
     * Shared progress flag between onPrepare and onComplete; only those two methods assign it.
     */
    private int mStatus = STATUS_INIT;
    /**
     * lottie refresh动画
     */
    private LottieAnimationView ivRefresh;

    /**
     * Pull distance in pixels that separates the scrubbing phase from the fully pulled phase in
     * onMove.
     */
    private int mHeaderHeight;

    private void init() {
        mHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.uispecs_refresh_pull_offset);
    }

    public CustomRefreshHeadLayout(Context context) {
        super(context);
        init();
    }

    public CustomRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRefreshHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Cancelling first stops any running clip before a new one is loaded; loop picks a one-shot
     * clip (pull, done) or a repeating one (refresh).
     */
    private void startAni(String path, boolean loop) {
        ivRefresh.cancelAnimation();
        ivRefresh.setAnimation(path);
        ivRefresh.loop(loop);
        ivRefresh.playAnimation();
    }

    @Override
    public void onComplete() {
        L.d(TAG, "onComplete() " + mStatus);
        if (mStatus == STATUS_START) {
            tvRefresh.setText(R.string.thing_home_tip_refresh_over);
            startAni(ANI_DONE, false);
            mStatus = STATUS_CONMPLETE;
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivRefresh = (LottieAnimationView) findViewById(R.id.iv_load);
        tvRefresh = (TextView) findViewById(R.id.tvRefresh);
        // Loads the pull clip so its composition exists before onPrepare first plays it.
        ivRefresh.setAnimation(ANI_PULL);
        ivRefresh.loop(true);
        // lottie 修改favor色值
        final int color = ContextCompat.getColor(getContext(), R.color.thing_theme_color_b1_n1);
        ivRefresh.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                // The "**" wildcard resolves every key path in the loaded composition; a path
                // whose key at depth 2 matches the named stroke gets its stroke colour replaced on
                // every frame by the theme colour read above.
                for (final KeyPath keyPath : ivRefresh.resolveKeyPath(new KeyPath("**"))) {
                    if (keyPath.matches("Thing Theme Stroke 1", 2)) {
                        ivRefresh.addValueCallback(keyPath, LottieProperty.STROKE_COLOR, new SimpleLottieValueCallback<Integer>() {
                            @Override
                            public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
                                return color;
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Movement reported after completion is ignored, so the done text and clip are not
        // overwritten.
        if (!isComplete) {
            if (y >= mHeaderHeight) {
                tvRefresh.setText(R.string.thing_home_tip_refresh_start);
                // Once the pull reaches mHeaderHeight, the whole clip is allowed to play.
                ivRefresh.setMinAndMaxProgress(0, 1);
            } else if (y < mHeaderHeight) {
                tvRefresh.setText(R.string.thing_home_tip_refreshing);
                // Below the threshold, progress is clamped to a one-pixel slice of the clip. For
                // example, with mHeaderHeight 100 and y 50 the range is 0.49 to 0.50, so the frame
                // follows the finger.
                ivRefresh.setMinAndMaxProgress((float) (y - 1) / mHeaderHeight, (float) y / mHeaderHeight);
                ivRefresh.resumeAnimation();
            }
        }
    }

    @Override
    public void onPrepare() {
        L.d(TAG, "onPrepare()");
        //header显示时播放浏览刷新效果播放一次
        startAni(ANI_PULL, false);
        mStatus = STATUS_START;
    }

    @Override
    public void onRefresh() {
        L.d(TAG, "onRefresh()");
        tvRefresh.setText(R.string.thing_home_tip_refreshing);
    }

    @Override
    public void onRelease() {
        L.d(TAG, "onRelease()");
        startAni(ANI_REFRESH, true);
    }
}
