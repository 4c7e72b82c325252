/*
 * Opens a full-screen view for one address that is either played as a video or loaded as a web
 * page, depending on the intent's isVideoSrc flag. The video path sets up the player, autoplays
 * it, wires rotation and a replay cover, and shows the cover when playback finishes. The web path
 * hides the player and configures a WebView instead. Lifecycle overrides pause and release the
 * shared player manager, and the back key first leaves full screen before closing.
 */
package com.solvivik.smart.chat.chat.video;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.chat.R;
import com.solvivik.smart.chat.databinding.ActivityVideoPreviewBinding;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.StatusBarUtil;

/**
 * Reached through the router path; callers pass the address as videoPath and may pass isVideoSrc.
 */
@Route(path = "/chat/Video")
public class VideoActivity extends BaseActivity<ActivityVideoPreviewBinding, BaseViewModel> {
    /**
     * Used as the video URL, the web page URL and the cover image source, depending on the mode.
     */
    private String videoPath;
    private boolean isVideoSrc;
    /**
     * Stays null in web mode, which is why onDestroy checks it before releasing.
     */
    private OrientationUtils orientationUtils;
    @Override
    public ActivityVideoPreviewBinding createBinding(LayoutInflater inflater) {
        return ActivityVideoPreviewBinding.inflate(inflater);
    }

    @Override
    public void init() {
        videoPath = getIntent().getStringExtra("videoPath");
        // A missing extra defaults to true, so callers that omit it get video mode.
        isVideoSrc = getIntent().getBooleanExtra("isVideoSrc", true);

        // The transparent status bar is set first; each branch may then change its light or dark
        // style when connectMode is 3.
        StatusBarUtil.setTransparentStatusBar(this);
        if(isVideoSrc){
            if(Constants.connectMode==3){
                StatusBarUtil.setTransparentLightStatusBar(this);
            }
            initVideo();
        }else {
            if(Constants.connectMode==3){
                StatusBarUtil.setTransparentDarkStatusBar(this);
            }
            loadWebPage();
        }
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it has just left full-screen playback, so that back
        // press is used up and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called in both modes, since the player manager is static and not tied to this instance.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    private void initVideo() {
        setStatusBarColor(R.color.black);
        // The replay cover starts hidden and only appears once playback completes.
        binding.videoContainer.setVisibility(View.GONE);

        // Must run before setUp so the player is built with the system player manager.
        PlayerFactory.setPlayManager(SystemPlayerManager.class);
        // No caching during playback and an empty title.
        binding.player.setUp(videoPath, false, "");
        // Simulating a tap on the start button begins playback at once.
        binding.player.getStartButton().performClick();

        orientationUtils = new OrientationUtils(this, binding.player);

        binding.player.getBackButton().setOnClickListener(this::onBackClicked);
        // resolveByClick toggles the rotation between portrait and landscape.
        binding.player.getFullscreenButton().setOnClickListener(v -> orientationUtils.resolveByClick());
        binding.videoContainer.setOnClickListener(this::onPlayClicked);

        // Only onAutoComplete and onPrepared do anything; the other overrides are left empty.
        binding.player.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void OooOo0O(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                showCoverImage();
            }

            @Override
            public void Ooooo00(String url, Object... objects) {

            }

            @Override
            public void OooOo00(String url, Object... objects) {

            }

            @Override
            public void Oooo(String url, Object... objects) {

            }

            @Override
            public void OoooOO0(String url, Object... objects) {

            }

            @Override
            public void OooOOOO(String url, Object... objects) {

            }

            @Override
            public void OooOoo0(String url, Object... objects) {

            }

            @Override
            public void OooOoO(String url, Object... objects) {

            }

            @Override
            public void OooOooO(String url, Object... objects) {

            }

            @Override
            public void OooOOOo(String url, Object... objects) {

            }

            @Override
            public void OooOOoo(String url, Object... objects) {

            }

            @Override
            public void OooOO0O(String url, Object... objects) {

            }

            @Override
            public void onPrepared(String url, Object... objects) {
                // Rotation is enabled only once the video is prepared, so rotating earlier does
                // nothing.
                orientationUtils.setEnable(true);
            }

            @Override
            public void OooO(String url, Object... objects) {

            }

            @Override
            public void Oooo000(String url, Object... objects) {

            }

            @Override
            public void Oooo00o(String url, Object... objects) {

            }

            @Override
            public void Oooo0o0(String url, Object... objects) {

            }

            @Override
            public void Oooo0oO(String url, Object... objects) {

            }

            @Override
            public void Oooo0o(String url, Object... objects) {

            }

            @Override
            public void OooO0oo(String url, Object... objects) {

            }

            @Override
            public void OooO0OO(String url, Object... objects) {

            }
        });
    }

    private void onBackClicked(View v) {
        // This closes the screen directly and skips the full-screen check made in onBackPressed.
        finish();
    }

    private void loadWebPage(){
        setStatusBarColor(R.color.toolbar_bg);
        // The player and cover are hidden so only the WebView fills the screen.
        binding.player.setVisibility(View.GONE);
        binding.videoContainer.setVisibility(View.GONE);
        binding.webContainer.setVisibility(View.VISIBLE);

        binding.webContainer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps link navigation inside this WebView rather than handing it
                // to another app.
                return false;
            }
        });

        WebSettings webSettings = binding.webContainer.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        //  扩大比例的缩放
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放，默认为true。
        webSettings.setSupportZoom(true);
        //设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置是否显示缩放按钮  true为显示
        webSettings.setDisplayZoomControls(true);
        //设置默认字体大小  范围1-72
        webSettings.setDefaultFontSize(12);

        // The same extra used as the video URL is loaded here as a page address.
        binding.webContainer.loadUrl(videoPath);
    }

    private void onPlayClicked(View v) {
        // The cover is hidden before restarting, so replay returns to the plain player view.
        binding.videoContainer.setVisibility(View.GONE);
        binding.player.getStartButton().performClick();
    }

    private void showCoverImage() {
        binding.videoContainer.setVisibility(View.VISIBLE);
        // The cover image is requested from the same videoPath and shown in imageFrame.
        ImageLoader.getInstance().loadPlaceholderImage(videoPath, binding.imageFrame);
    }
}
