/*
 * Moves HTML5 full-screen video out of the page into a separate player activity and back.
 * onShowCustomView keeps the view in the static customView field and the callback in an instance
 * field, then starts the player, or its pad variant in pad mode. onHideCustomView tells the
 * WebView the view is hidden and sends the close event, which the player watches in order to
 * finish. It then clears the static field.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.webview.R;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.eventbus.ThingLiveData;

public class GZLWebChromeClient extends WebChromeClient {

    /**
     * Callback for the view currently shown; it is answered and cleared once, either on hide or
     * when a new view replaces it.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    private GZLWebView webView;
    /**
     * Static so the player activity can read it; one full-screen view is held across all clients.
     */
    public static View customView;

    public GZLWebChromeClient(GZLWebView webView) {
        super();
        this.webView = webView;
    }
    @Nullable
    @Override
    public View getVideoLoadingProgressView() {
        // 获取加载视频时需展示的视图，如果返回null，则无loading效果
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Nothing happens when no view is showing, so repeated hide calls send no extra close
        // event.
        if (customView!=null) {
            if (customViewCallback!=null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            // The payload is null; the player activity only needs the signal to finish.
            ThingLiveBus.of(GZLVideoCloseEvent.class)
                    .getCloseLiveData().send(null);
            customView = null;
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // A callback still held from a view that was left without onHideCustomView (for example
        // with back in the player) is answered first, and the new view is then shown.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        // Stored before the activity starts, since the player's onCreate finishes at once when
        // this is null.
        customView = view;
        customViewCallback = callback;
        // Without a host activity, the view and callback stay stored but no player is started.
        Activity activity = webView==null?null:webView.getActivity();
        if(activity!=null) {
            Intent intent = GZLPadUtil.isPadMode()?
                    new Intent(activity, GZLVideoPlayHDActivity.class):
                    new Intent(activity, GZLVideoPlayActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(
                    R.anim.gzl_video_fade_in, 0);
        }
    }


    /**
     * Used as the ThingLiveBus key type; its live data carries the close signal from
     * onHideCustomView to the player.
     */
    public interface GZLVideoCloseEvent {
        ThingLiveData<Object> getCloseLiveData();
    }

}
