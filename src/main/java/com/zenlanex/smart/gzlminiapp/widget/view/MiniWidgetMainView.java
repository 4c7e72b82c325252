/*
 * Builds and drives the on-screen host for a set of mini-widget deploys: a FrameLayout holding a
 * WebView sized from the deploys' styles, plus a background view, placeholder images and a spinner
 * shown until the page loads. The constructor runs in a fixed order: it measures and creates the
 * views, subscribes to theme changes, then starts downloading the widget packages, whose
 * completion callback loads the page on the main thread. Host lifecycle calls (show, hide,
 * refresh, unload, theme change) are forwarded to the page's JavaScript as lifecycle events.
 * onUnload destroys the WebView and clears the view fields, after which the null-guarded methods
 * return early.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.WidgetStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener;
import com.zenlanex.smart.gzlminiapp.widget.R;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetLifecycle;
import com.zenlanex.smart.gzlminiapp.widget.cache.LoadCache;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerLifeEvent;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle;
import com.zenlanex.smart.gzlminiapp.widget.util.GZLMiniWidgetDownloader;
import com.calverex.android.eventbus.ThingLiveBus;

import java.util.Arrays;
import java.util.List;

public class MiniWidgetMainView implements IWidgetLifecycle, IWidgetActivityEventLifeCycle {
    private final String tag = MiniWidgetMainView.class.getSimpleName();

    private MiniWidgetWebView webView;
    private ImageView imageView;
    private ImageView colorView;
    private FrameLayout containerLayout;
    /**
     * Spinner created only when loading is enabled and no cached snapshot is shown, so it stays
     * null otherwise.
     */
    @Nullable
    private ImageView loadingView;
    /**
     * Width and height in pixels written by calculateWebViewSize; that method and getWebViewSize
     * both return this same array, so holders of it see later writes.
     */
    private final int[] webViewSize = { 0, 0 };
    /**
     * Becomes true once any deploy reports isSizeFromConfig and is never reset; createViews then
     * gives the WebView and container MATCH_PARENT height instead of the computed one.
     */
    private boolean matchParentHeight = false;
    private final GodzillaMiniWidget widget;
    private MiniAppInfo appInfo;

    public MiniWidgetMainView(GodzillaMiniWidget widget, @Nullable MiniAppInfo appInfo) {
        this.appInfo = appInfo;
        this.widget = widget;

        // Order matters: createViews must run before downloadWidgets, which returns at once while
        // webView is null, and the download is what eventually loads the page.
        WidgetStepTrack.trackWidgetResourceCost(widget.getDeployIds());

        createViews();

        // register theme change
        registerThemeListener();

        // start download mini pkg
        downloadWidgets();
    }

    /**
     * Adds at most one background view, sized from the first deploy whose widthPx is non-zero;
     * zero-width deploys are skipped, and the loop breaks at the next non-zero one once the view
     * exists. Its height is the deploy's heightPx when non-zero, otherwise the passed webHeight,
     * which may be -1 (MATCH_PARENT). Being added before the WebView, it is drawn behind it.
     */
    private void addColumnViews(ViewGroup parentView, int webWidth, int webHeight) {
        if (widget == null) { return; }

        List<GodzillaMiniWidgetDeploy> deployList = widget.getDeploys();
        if (deployList == null || deployList.size() == 0)
            return;

        // Reset so the break check below only sees a view made in this call.
        colorView = null;
        for (GodzillaMiniWidgetDeploy deploy : deployList) {
            if (deploy.getWidthPx() == 0) continue;

            if (colorView != null) {
                break;
            }

            // set color background
            colorView = new ImageView(widget.getContext());
            colorView.setBackgroundColor(ContextCompat.getColor(widget.getContext(), R.color.wrapper_theme_color_b4));

            if (deploy.getHeightPx() != 0) {
                webHeight = deploy.getHeightPx();
            }

            // Uses the deploy's own widthPx rather than the computed WebView width, centred like
            // the WebView.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(deploy.getWidthPx(), webHeight);
            layoutParams.gravity = Gravity.CENTER;

            parentView.addView(colorView, layoutParams);
        }
    }

    private void registerThemeListener() {
        GZLWrapper.INSTANCE.addThemeChangeListener(new OnThemeChangeListener() {
            @Override
            public void onUiModeChanged(boolean isDark) {
                notifyThemeChanged(isDark);
            }
        });
    }

    // calculate WebView size
    private int[] calculateWebViewSize() {
        // Packs the deploys into four slots to find the WebView's pixel size. Slots 0 and 3 are
        // one tiny width each and slots 1 and 2 half a tiny width each, so they share the middle
        // third; each slot holds the height stacked in it so far. The deploy list must not be
        // null.
        int[] screenSize = GZLMiniAppUtil.getScreenSize(widget.getContext());
        int screenWidth = screenSize[0];
        // Display modes 2 and 3 replace the base width with other getScreenSizePixels readings;
        // any other mode keeps getScreenSize's width.
        switch (widget.getDisplayMode()) {
            case 2:
                screenWidth = GZLMiniAppUtil.getScreenSizePixels(widget.getContext(), true)[0];
                break;
            case 3:
                screenWidth = GZLMiniAppUtil.getScreenSizePixels(widget.getContext(), false, true)[0];
                break;
        }
        int margin = widget.getContext().getResources().getDimensionPixelOffset(R.dimen.mini_widget_margin);
        // With screenWidth 1080 and margin 30, tiny is 350 and small is 525; integer division
        // drops any remainder.
        int tiny = (screenWidth - margin) / 3;   //3列基准
        int small = (screenWidth - margin) / 2;
        List<GodzillaMiniWidgetDeploy> deployList = widget.getDeploys();
        // column0, column1, column2, column3, from left to right( less is lighter )
        int[] columns = new int[] { 0, 0, 0, 0 };
        for (GodzillaMiniWidgetDeploy deploy : deployList) {
            if (!matchParentHeight) {
                matchParentHeight = deploy.isSizeFromConfig();
            }

            int[] realSize = calculateDeploySize(deploy.getWidgetStyle(), screenWidth, small, tiny, margin);
            int width = realSize[0];
            int height = realSize[1];

            // Placement is chosen by comparing the computed width with tiny and small. A tiny card
            // takes the first empty slot; slot 1 also fills slot 2, and slot 2 also fills slot 3.
            if (width == tiny) {// 3 columns
                int toFillColumn = -1;
                for (int i = 0; i < columns.length; i++) {
                    if (columns[i] == 0) { // a column has not been filled
                        toFillColumn = i;
                        break;
                    }
                }
                // With every slot non-empty, candidates are checked in turn: slot 0, the taller of
                // 1 and 2, the taller of 2 and 3, then slot 3, each replacing the choice only when
                // strictly lower, so ties favour the left. Example: {100, 50, 80, 60} compares
                // 100, then 80 (choose 1), then 80 (no change), then 60 (choose 3).
                if (toFillColumn < 0) { // all 4 columns have been filled
                    // find the lightest column
                    int lightest = columns[0];
                    int column1 = Math.max(columns[1], columns[2]);
                    if (lightest != column1 && (lightest = Math.min(column1, lightest)) == column1) {
                        toFillColumn = 1;
                    } else {
                        toFillColumn = 0;
                    }
                    int column2 = Math.max(columns[2], columns[3]);
                    if (lightest != column2) {
                        lightest = Math.min(column2, lightest);
                        if (lightest == column2) {
                            toFillColumn = 2;
                        }
                    }
                    if (lightest != columns[3] && Math.min(columns[3], lightest) == columns[3]) {
                        toFillColumn = 3;
                    }

                    // level the two columns that share the chosen slot
                    if (toFillColumn == 1) {
                        columns[1] = column1;
                        columns[2] = column1;
                    }
                    if (toFillColumn == 2) {
                        columns[2] = column2;
                        columns[3] = column2;
                    }
                }
                // Example: slot 1 at 80 with a card of height 120 leaves slots 1 and 2 both at
                // 200.
                if (toFillColumn == 1) {
                    columns[1] += height;
                    columns[2] = columns[1];
                } else if (toFillColumn == 2) {
                    columns[2] += height;
                    columns[3] = columns[2];
                } else {
                    columns[toFillColumn] += height;
                }

            } else if (width == small) { // 2 columns
                // heights of the left and right halves
                int column0 = Math.max(columns[0], columns[1]);
                int column1 = Math.max(columns[2], columns[3]);
                // A half-width card goes on the lower half, left on ties. Example: from {0,0,0,0}
                // a card of height 200 gives {200,200,0,0}; a second finds left 200 above right 0,
                // and since slot 1 (200) is above slot 2 (0), gives {200,200,200,200}.
                if (column0 <= column1) {
                    columns[0] = column0 + height;
                    columns[1] = columns[0];
                } else if (columns[1] <= columns[2]) { // merge 1-3 to a single column
                    columns[3] = column1 + height;
                    columns[2] = columns[3];
                    columns[1] = columns[2];
                } else {
                    columns[2] = column1 + height;
                    columns[3] = columns[2];
                }
            } else { // 1 column
                // Any other width, including the full-width labels and the zero width of an
                // unknown label, spans all slots: each becomes the tallest slot plus the card
                // height.
                int fillColumn = maxColumnHeight(columns);
                columns[3] = fillColumn + height;
                columns[2] = columns[3];
                columns[1] = columns[2];
                columns[0] = columns[1];
            }
            GZLLog.error(tag, "----column: " + Arrays.toString(columns));
        }

        // Width counts only slots holding height: tiny for slots 0 and 3, tiny/2 for 1 and 2, plus
        // margin, capped at screenWidth. Example with tiny 350 and margin 30: one small card in
        // slots 0 and 1 gives 350 + 175 + 30 = 555.
        int cardsSize = 0;
        for (int i = 0; i < columns.length; i++) {
            if (columns[i] > 0) {
                if (i == 1 || i == 2) {// share a column
                    cardsSize += tiny / 2;
                } else {
                    cardsSize += tiny;
                }
            }
        }
        cardsSize += margin;
        int mLimitedWidth = cardsSize <= screenWidth ? cardsSize : screenWidth;
        // Height is the tallest slot plus margin; with every slot at zero both dimensions come out
        // as margin, given margin is no wider than the screen.
        int mLimitedHeight = maxColumnHeight(columns) + margin;
        webViewSize[0] = mLimitedWidth;
        webViewSize[1] = mLimitedHeight;
        GZLLog.error(tag, "----column WebView size: " + Arrays.toString(webViewSize));
        return webViewSize;
    }

    /**
     * Children are added in drawing order: colour view, WebView, then either the cached snapshot
     * or the loading icon, and last the spinner, so each later child covers the WebView until
     * hideImages or clearLoadingAnimation hides it.
     */
    private void createViews() {
        int[] webViewSize = calculateWebViewSize();
        int webWidth = webViewSize[0];
        // -1: MATCH_PARENT
        int webHeight = matchParentHeight ? -1 : webViewSize[1];

        webView = new MiniWidgetWebView(widget.getContext(), widget);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // If a background drawable exists after the colour is set, its alpha is forced to 0 as
        // well.
        if (webView.getBackground() != null) {
            webView.getBackground().setAlpha(0);
        }
        // One LayoutParams object serves the container, the WebView and the image overlay, so the
        // CENTER gravity set below is on that object for all of them.
        FrameLayout.LayoutParams webViewLayoutParams = new FrameLayout.LayoutParams(webWidth, webHeight);

        containerLayout = new FrameLayout(widget.getContext());
        containerLayout.setLayoutParams(webViewLayoutParams);

        addColumnViews(containerLayout, webWidth, webHeight);

        webViewLayoutParams.gravity = Gravity.CENTER;
        containerLayout.addView(webView, webViewLayoutParams);
        // load cached drawable
        Drawable drawable = LoadCache.getWidgetDrawable(widget);
        // The snapshot is used only when every deploy is enabled; otherwise the icon and spinner
        // path runs, so no spinner exists when the snapshot is shown.
        if (drawable != null && areDeploysReady()) {
            imageView = new ImageView(widget.getContext());
            imageView.setClickable(false);
            imageView.setImageDrawable(drawable);
	          containerLayout.addView(imageView, webViewLayoutParams);
        } else {
            // Create the loading icon placeholder
            int iconRes = widget.getConfig().getLoadingIconRes();

            // An icon resource of 0 means no placeholder icon; a negative padding falls back to
            // the mini_widget_margin dimension.
            if (iconRes != 0) {
                imageView = new ImageView(widget.getContext());
                imageView.setClickable(false);
                int padding = widget.getConfig().getIconPadding();
                if (padding < 0) {
                    padding = widget.getContext().getResources().getDimensionPixelOffset(R.dimen.mini_widget_margin);
                }
                imageView.setPadding(padding, padding, padding, padding);
                imageView.setImageResource(iconRes);
                containerLayout.addView(imageView, webViewLayoutParams);
            }

            if (widget.getConfig().isLoadingEnabled()) {
                loadingView = new ImageView(widget.getContext());
                loadingView.setImageResource(R.drawable.miniapp_widget_loading_ic);
                loadingView.setColorFilter(ContextCompat.getColor(widget.getContext(), R.color.wrapper_theme_color_b4_n6));

                // Turns about its own centre once every 3000 ms, repeating until
                // clearLoadingAnimation stops it; setFillAfter keeps the last angle.
                RotateAnimation rotateAnimation = new RotateAnimation(
                        0f,
                        360f,
                        RotateAnimation.RELATIVE_TO_SELF,
                        0.5f,
                        RotateAnimation.RELATIVE_TO_SELF,
                        0.5f
                );
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(3000);
                rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
                loadingView.startAnimation(rotateAnimation);

                FrameLayout.LayoutParams loadingLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                loadingLayoutParams.gravity = Gravity.CENTER;

                containerLayout.addView(loadingView, loadingLayoutParams);
            }
        }

        List<GodzillaMiniWidgetDeploy> deployList = widget.getDeploys();
        // Each non-null deploy's callback gets onCreate once the views exist; onResume follows in
        // downloadWidgets and onRender in loadWebPage.
        for (GodzillaMiniWidgetDeploy deploy : deployList) {
            if (deploy == null) continue;
            IGodzillaMiniWidgetLifecycleCallback callback = deploy.getLifecycleCallback();
            if (callback != null) {
                callback.onCreate();
            }
        }
    }

    /**
     * Builds a rectangle in the given colour with the config's corner radius; a negative radius
     * falls back to the mini_widget_margin dimension.
     */
    private Drawable createRoundedDrawable(@ColorInt int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);

        int radius = widget.getConfig().getCornerRadius();
        if (radius < 0) {
            radius = widget.getContext().getResources().getDimensionPixelOffset(R.dimen.mini_widget_margin);
        }
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Tallest of the four slots, compared pairwise.
     */
    private int maxColumnHeight(int[] columns) {
        int column0 = Math.max(columns[0], columns[1]);
        int column1 = Math.max(columns[2], columns[3]);
        return Math.max(column0, column1);
    }

    /**
     * Maps a style label to pixel width and height: tiny_ and small_ prefixes use that base width
     * times the style ratio, middle is full inner width at half height, large is square, custom is
     * full width times ratio, and any other label gives {0, 0}. Casting truncates, so tiny 350
     * with ratio 0.75 gives 262. The label must be non-null.
     */
    private int[] calculateDeploySize(GodzillaMiniWidgetStyle deployStyle, int screenWidth, int small, int tiny, int margin) {
        String label = deployStyle.getLabel();
        int realHeight = 0;
        int realWidth = 0;
        if (label.startsWith("tiny_")) {
            realWidth = tiny;
            realHeight = (int) (tiny * deployStyle.getRatio());
        } else if (label.startsWith("small_")) {
            realWidth = small;
            realHeight = (int) (small * deployStyle.getRatio());
        } else if (TextUtils.equals(label, "middle")) {
            realWidth = screenWidth - margin;
            realHeight = (int) (realWidth * 0.5f);
        } else if (TextUtils.equals(label, "large")) {
            realWidth = screenWidth - margin;
            realHeight = realWidth;
        } else if (TextUtils.equals(label, "custom")) {
            realWidth = screenWidth - margin;
            realHeight = (int) (realWidth * deployStyle.getRatio());
        }

        return new int[] { realWidth, realHeight };
    }

    /**
     * Stops the rotation and takes the spinner out of layout; does nothing when no spinner was
     * created.
     */
    private void clearLoadingAnimation() {
        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
    }

    private void hideImages() {
        if (imageView != null)
            imageView.setVisibility(View.GONE);
        if (colorView != null)
            colorView.setVisibility(View.GONE);
    }

    /**
     * Returns if onUnload has already destroyed the WebView. Otherwise each deploy gets onRender
     * and a render event on the bus before the fixed base page is loaded, and page-start tracking
     * runs after loadUrl.
     */
    private void loadWebPage() {
        GZLLog.info("launch step", "----start loadUrl----");
        if (webView == null) { return; }
        List<GodzillaMiniWidgetDeploy> deployList = widget.getDeploys();
        for (GodzillaMiniWidgetDeploy deploy : deployList) {
            IGodzillaMiniWidgetLifecycleCallback callback = deploy.getLifecycleCallback();
            if (callback != null) {
                callback.onRender();
            }
            ThingLiveBus.of(EventDefineOfGZLInnerLifeEvent.class).render().postValue(deploy);
        }
        WidgetStepTrack.reportWidgetResourceTime(widget.getDeployIds());
        webView.loadUrl("gzlwidget://mini.widget.com/app/BaseWidgetPage.html");
        trackDeploys();
    }

    /**
     * Fires onResume for each deploy, then downloads all packages for the widget and app info; the
     * completion callback loads the page whether success is true or false.
     */
    private void downloadWidgets() {
        GZLLog.info("launch step", "----start downloadWidgets----");
        if (webView == null) { return; }

        List<GodzillaMiniWidgetDeploy> deployList = widget.getDeploys();
        for (GodzillaMiniWidgetDeploy deploy : deployList) {
            IGodzillaMiniWidgetLifecycleCallback callback = deploy.getLifecycleCallback();
            if (callback != null) {
                callback.onResume();
            }
        }

        GZLMiniWidgetDownloader downloader = new GZLMiniWidgetDownloader(widget, appInfo);
        downloader.downloadAll(success -> onDownloadFinished(success));
    }

    /**
     * Posts loadWebPage to the main thread, since it calls into the WebView; success is only
     * logged.
     */
    private void onDownloadFinished(Boolean success) {
        GZLLog.info("launch step", "----downloadWidgets callback: " + success);
        ThreadPoolManager.runOnMainThread(this::loadWebPage);
    }

    private void dispatchRefresh() {
        dispatchLifecycle("widget.onRefresh", null);
    }

    /**
     * True when there is no widget or no deploys, false as soon as one deploy is disabled; it
     * decides whether createViews may show the cached snapshot.
     */
    private boolean areDeploysReady() {
        if (widget == null) { return true; }

        if (ListUtils.isNullOrEmpty(widget.getDeploys())) { return true; }

        for (GodzillaMiniWidgetDeploy deploy : widget.getDeploys()) {
            if (!deploy.isEnabled()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Sends a lifecycle event named by action to the page's JavaScript, with params that may be
     * null; does nothing once onUnload has cleared webView.
     */
    private void dispatchLifecycle(@NonNull String action, @Nullable JSONObject params) {
        if (webView == null) { return; }
        webView.sendEventToJs("lifecycle", action, params);
    }

    /**
     * For dark mode the payload is theme "dark" plus themeData holding the CSS string from
     * AppThemeUtil.
     */
    private void notifyThemeChanged(boolean isDark) {
        JSONObject json = new JSONObject();
        json.put("theme", isDark ? "dark" : "light");
        json.put("themeData", AppThemeUtil.INSTANCE.buildCssString());
        this.dispatchLifecycle("widget.onThemeChange", json);
    }

    /**
     * Reports a page start for each non-null deploy with its app info, the framework info and its
     * widget path; a null list is skipped.
     */
    private void trackDeploys() {
        List<GodzillaMiniWidgetDeploy> deploys = widget.getDeploys();
        if (deploys != null) {
            for (GodzillaMiniWidgetDeploy deploy : deploys) {
                if (deploy != null) {
                    WidgetStepTrack.trackMiniAppPageStart(
                            deploy.getAppInfo(),
                            widget.getFrameworkInfo(),
                            deploy.getWidgetPath()
                    );
                }
            }
        }
    }

    /**
     * Empty string when no WebView exists.
     */
    public String getUserAgent() {
        return webView != null ? webView.getUserAgentString() : "";
    }

    public void clearLoadingAsync() {
        ThreadPoolManager.runOnMainThread(this::clearLoadingAnimation);
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this view's record.
     */
    public int[] getWebViewSize() {
        return webViewSize;
    }

    /**
     * The container when built, else the WebView; null after onUnload clears both.
     */
    public View getView() {
        return containerLayout == null ? webView : containerLayout;
    }
    /**
     * Hides the overlay image and colour view on the main thread after the config's hide delay;
     * the spinner is handled by clearLoadingAsync.
     */
    public void hideImagesAsync() {
        ThreadPoolManager.runOnMainThreadDelayed(this::hideImages, widget.getConfig().getHideDelay());
    }
    /**
     * The unload event is sent first because once webView is null dispatchLifecycle does nothing.
     */
    public void onUnload() {
        dispatchLifecycle("widget.onUnload", null);
        webView.destroy();
        webView = null;
        containerLayout = null;
        imageView = null;
    }
    public void onActivityResult(int requestCode, int resultCode,
                               @androidx.annotation.Nullable Intent data){
        if (webView == null) { return; }
        webView.onActivityResult(requestCode, resultCode, data);
    }
    public void onHide() {
        dispatchLifecycle("widget.onHide", null);
    }
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (webView == null) { return; }
        webView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * On the main thread the event is sent directly; otherwise dispatchRefresh is posted, which
     * sends the same event.
     */
    public void refresh() {
        if (ThreadPoolManager.isMainThread()) {
            dispatchLifecycle("widget.onRefresh", null);
        } else {
            ThreadPoolManager.runOnMainThread(this::dispatchRefresh);
        }
    }
    public void onShow() {
        dispatchLifecycle("widget.onShow", null);
    }
    /**
     * Only triggers the WebView's delayed DOM script injection; skipped after onUnload.
     */
    public void onResume() {
        if (webView == null) { return; }
        webView.injectDomScriptDelayed();
    }
    /**
     * height is in dp: it is converted to pixels for the WebView and container layout params, and
     * a view without params is left alone. The widget callback is then told of the change, and the
     * page receives the width from widget.getViewSize() paired with the height argument as
     * received.
     */
    public void updateHeight(int height) {
        View[] viewArr = { webView, containerLayout };
        for (View view : viewArr) {
            ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();

            if (viewLayoutParams != null) {
                viewLayoutParams.height = DPUtils.dpToPx(widget.getContext(), height);
                view.setLayoutParams(viewLayoutParams);
            }
        }

        if (widget != null && widget.getCallback() != null) {
            widget.getCallback().onSizeChanged();

            // update WebView DOM
            int[] webViewSize = widget.getViewSize();
            int[] size = { webViewSize[0], height };
            webView.injectWidgetConstants(size);
        }
    }
}
