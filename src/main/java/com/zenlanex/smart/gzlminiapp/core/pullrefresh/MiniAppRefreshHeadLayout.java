/*
 * Pull-to-refresh header for the swipe layout. It logs its lifecycle callbacks and hands startAni
 * an animation file name for the prepare, release and done phases. refreshState makes sure the
 * done animation runs only after a prepare.
 */
package com.zenlanex.smart.gzlminiapp.core.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.zenlanex.smart.gzlminiapp.core.R;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.calverex.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

public class MiniAppRefreshHeadLayout extends SwipeRefreshHeaderLayout {

    /**
     * Pixel offset read from a dimension resource during construction.
     */
    private int pullOffset;

    /**
     * 0 is the start value, 1 is set after onPrepare, and 2 is set once the done animation has
     * been requested.
     */
    private int refreshState = 0;

    public MiniAppRefreshHeadLayout(Context context) {
        super(context);
        init();
    }

    public MiniAppRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MiniAppRefreshHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Each constructor calls this so the offset is set no matter how the view is created.
        pullOffset = getResources().getDimensionPixelOffset(R.dimen.uispecs_refresh_pull_offset);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            int offset = pullOffset;
        }
    }

    @Override
    public void onPrepare() {
        GZLLog.debug("UISPECS_CUSTOM_REFRESH", "onPrepare()");
        // The pull animation is requested without repeat. refreshState is set to 1 on every new
        // pull, which re-arms onComplete.
        startAni("homepage_ani_refresh_pull.json", false);
        refreshState = 1;
    }

    @Override
    public void onRefresh() {
        GZLLog.debug("UISPECS_CUSTOM_REFRESH", "onRefresh()");
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onRelease() {
        GZLLog.debug("UISPECS_CUSTOM_REFRESH", "onRelease()");
        // The refreshing animation is requested with repeat set to true, unlike the pull and done
        // animations.
        startAni("homepage_ani_refresh_refresh.json", true);
    }

    @Override
    public void onComplete() {
        GZLLog.debug("UISPECS_CUSTOM_REFRESH", "onComplete() " + refreshState);
        // The check means the done animation runs at most once per prepare. A second onComplete
        // finds state 2 and does nothing.
        if (refreshState == 1) {
            startAni("homepage_ani_refresh_done.json", false);
            refreshState = 2;
        }
    }

    private void startAni(String animFileName, boolean repeat) {

    }


}
