/*
 * Debug preview screen that renders one mini widget. onCreate reads the app id, path, widget type
 * and a JSON copy of the app info from the intent, then closes that app's loading page. It
 * subscribes to IDE hot-reload and IDE-close events and deploys the widget into a container. A hot
 * reload swaps the code download URL in the parsed app info and rebuilds the widget a second
 * later. An IDE close shows a blocking exit dialog whose confirm button leads back through
 * onBackPressed.
 */
package com.zenlanex.smart.gzlminiapp.widget.debug;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppCloseModel;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadModel;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseModel;
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseModel;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.widget.R;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetVersionType;
import com.calverex.android.eventbus.ThingLiveBus;

public class MiniWidgetActivity extends GZLBaseActivityZero {

    /**
     * Title bar with back handling; a long press on it opens the info dialog.
     */
    private GZLNavigationBar navigationBar;
    /**
     * Holds exactly one widget view, which deployWidget replaces on each deploy.
     */
    private LinearLayout widgetContainer;

    private String miniAppId;
    private String path;
    /**
     * Raw "miniWidgetType" extra, used both to pick the version type and as the experience code.
     */
    private String widgetType;
    private AlertDialog exitDialog;

    /**
     * Parsed from the "miniAppInfo" extra; onHotReload dereferences it, so it must be present
     * whenever a hot reload can arrive.
     */
    private MiniAppInfo miniAppInfo;

    private GodzillaMiniWidgetDeploy deploy;
    /**
     * Set only by deployWidget, so the click handlers and lifecycle callbacks that use it depend
     * on onCreate having deployed first.
     */
    private GodzillaMiniWidget widget;

    @SuppressLint("all")
    private void initViews() {
        navigationBar = findViewById(R.id.widgetToolbar);
        navigationBar.setNavigationBarTitle("小部件预览", null);
        navigationBar.showBackButton();
        // Routing back through onBackPressed makes the toolbar button broadcast the same close
        // event and stack close as the system back key.
        navigationBar.setOnBackClickListener(this::onNavBackClick);
        widgetContainer = findViewById(R.id.layoutWidgetIn);
        navigationBar.setOnLongClickListener(this::onNavLongClick);

        findViewById(R.id.widget_debug_refresh).setOnClickListener(this::onRefreshClick);
    }

    private void applyStatusBar() {
        StatusBarUtil.setStatusBarColor(this, GZLWrapper.INSTANCE.getStatusBarColor());
    }

    private void onIdeClose(IDEDebugIdeCloseModel closeModel) {
        postExitDialog();
    }

    private void onHotReload(IDEDebugHotReloadModel hotReloadModel) {
        // update the preview widget data
        miniAppInfo.getWidgetInfoVO().setCodeDownloadUrl(hotReloadModel.getUrl());
        // 延时一秒重新部署小部件
        ThreadPoolManager.runOnMainThreadDelayed(this::reloadWidget, 1000);
    }

    private void deployWidget() {
        // Maps the type extra: null or empty keeps VERSION_RELEASE, "experience" gives
        // VERSION_PREVIEW, and any other value, for example "debug", gives VERSION_DEVELOP.
        GodzillaMiniWidgetVersionType versionType = GodzillaMiniWidgetVersionType.VERSION_RELEASE;
        if (!TextUtils.isEmpty(widgetType)) {
            if (widgetType.equals("experience")) versionType = GodzillaMiniWidgetVersionType.VERSION_PREVIEW;
            else versionType = GodzillaMiniWidgetVersionType.VERSION_DEVELOP;
        }
        // Each call builds a new deploy and a new widget, replacing the previous references.
        deploy = new GodzillaMiniWidgetDeploy(miniAppId, path, versionType,
                GodzillaMiniWidgetStyle.createCustom(1.0f));
        deploy.setExperienceCode(widgetType);
        deploy.handleLoad(true);
        GodzillaMiniWidget.Builder builder = new GodzillaMiniWidget.Builder(this);
        builder.addDeploy(deploy);
        widget = builder.build();
        // Clearing first keeps a reload from stacking a second widget view beside the old one.
        widgetContainer.removeAllViews();
        widgetContainer.addView(widget.createWidgetView(miniAppInfo));
    }

    private void readIntentExtras() {
        miniAppId = getIntent().getStringExtra("miniAppId");
        path = getIntent().getStringExtra("path");
        widgetType = getIntent().getStringExtra("miniWidgetType");
        String miniAppInfoJson = getIntent().getStringExtra("miniAppInfo");
        // The app info travels as a JSON string extra and is rebuilt here with fastjson.
        miniAppInfo = JSON.parseObject(miniAppInfoJson, MiniAppInfo.class);
    }

    private void showExitDialog() {
        // Dismisses any dialog still showing, so repeated IDE-close events leave only one exit
        // dialog on screen.
        if (exitDialog != null && exitDialog.isShowing()) exitDialog.dismiss();
        // Not cancelable, so the confirm button is the only way out of the dialog.
        exitDialog = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.gzl_debug_ide_debug_over)
                .setMessage(R.string.gzl_debug_ide_exited)
                .setPositiveButton(R.string.gzl_debug_make_sure, this::onExitConfirmed).create();
        exitDialog.show();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        exitDialog.dismiss();
        onBackPressed();
    }

    private void onRefreshClick(View v) {
        this.widget.stopWidget();
    }

    private void onNavBackClick(View v) {
        onBackPressed();
    }

    private boolean onNavLongClick(View v) {
        String text = this.widget.getViewText();
        // Shows the deploy's app info, the widget's framework info and the widget's view text
        // together in one dialog.
        GZLMiniAppUtil.showBasicInfoDialog(this, deploy.getAppInfo(), widget.getFrameworkInfo(), text, null);
        return true;
    }

    /**
     * 更新小部件渲染
     */
    private void reloadWidget() {
        deployWidget();
    }

    public void postExitDialog() {
        // Hops to the main thread, since Android UI dialogs must be created and shown there and
        // this method is public.
        ThreadPoolManager.runOnMainThread(this::showExitDialog);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closing tells the IDE debug side that the app closed, then closes the stack kept for
        // this app id.
        GZLLog.info("Widegt debug ", "send close");
        ThingLiveBus.of(IDEDebugAppCloseEvent.class).getIdeDebugAppCloseData().send(new IDEDebugAppCloseModel());
        MiniAppStackUtil.getInstance(miniAppId, null).close();
        PageAnimUtil.INSTANCE.playAnim(this, 1, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_widget);
        initViews();
        // Must run before deployWidget, which reads miniAppId, path, widgetType and miniAppInfo.
        readIntentExtras();

        // Signals that the loading page for this app id should close now that the preview screen
        // exists.
        ThingLiveBus.of(LoadingPageCloseEvent.class).getLoadingPageCloseData()
                .send(new LoadingPageCloseModel(miniAppId, null));

        // Both observers are registered with this activity as owner, so hot reloads and IDE closes
        // are delivered to this screen.
        ThingLiveBus.of(IDEDebugHotReloadEvent.class).getIdeDebugHotReloadData()
                .observe(MiniWidgetActivity.this, this::onHotReload);
        ThingLiveBus.of(IDEDebugIdeCloseEvent.class).getIdeDebugIdeCloseData().observe(MiniWidgetActivity.this,
                this::onIdeClose);

        // The status bar color is applied after the widget view has been added.
        deployWidget();
        applyStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        widget.destroyWidget();
    }

    @Override
    protected void onPause() {
        super.onPause();
        widget.startWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        widget.recycleWidget();
    }
}
