/*
 * Shows a page's full-screen video view in a full-screen activity of its own. onCreate takes the
 * view stored in GZLWebChromeClient.customView, removes it from its FrameLayout parent and adds it
 * at full size to the CardView container. If no view is stored, the activity finishes at once. It
 * also finishes when GZLWebChromeClient sends the close event, and every finish plays the fade-out
 * animation.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;
import com.zenlanex.smart.gzlminiapp.webview.R;
import com.calverex.android.eventbus.ThingLiveBus;

public class GZLVideoPlayActivity extends GZLBaseActivityZero {

    protected CardView videoContainer;


    private void onVideoClose(Object closeEvent) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation is given; the player fades out as it closes.
        overridePendingTransition(0, R.anim.gzl_video_fade_out);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the content view is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Without a stored view there is nothing to show, so the activity closes right away.
        if (GZLWebChromeClient.customView == null) {
            finish();
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gzl_video_play_activity);
        setCardView(findViewById(R.id.gzl_video_container));
        // Registered with this activity as owner; GZLWebChromeClient.onHideCustomView sends on
        // this channel, which calls finish here.
        ThingLiveBus.of(GZLWebChromeClient.GZLVideoCloseEvent.class)
                .getCloseLiveData()
                .observe(this, this::onVideoClose);
        videoContainer = findViewById(R.id.gzl_video_container);
        // A view can have only one parent, so it is taken out of the page's layout before it is
        // added to the container.
        ViewParent viewParent = GZLWebChromeClient.customView.getParent();
        if (viewParent instanceof FrameLayout) {
            ((FrameLayout) viewParent).removeView(GZLWebChromeClient.customView);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoContainer.addView(GZLWebChromeClient.customView, layoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
