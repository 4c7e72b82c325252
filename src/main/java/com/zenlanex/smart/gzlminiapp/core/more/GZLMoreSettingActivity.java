/*
 * Shows a mini app's settings page: its name and source line, the permission scopes it holds, an
 * entry for pending authorization details, and a button to the system app-details screen. onCreate
 * resolves the app from intent extras and wires the views. Each onResume asks the presenter for
 * scopes, and the results come back through showAllAuthScopes and showPendingAuthScopes. Held
 * scopes are read on a worker thread, the scopes in the returned list are removed, and the rest go
 * to the adapter on the UI thread. Tapping a row or the auth-info entry opens the matching detail
 * screen.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlanex.smart.gzlminiapp.core.R;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.base.GZLBaseMVPActivity;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean;
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager;
import com.zenlanex.smart.gzlminiapp.core.more.presenter.GZLMoreSettingPresenter;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GZLMoreSettingActivity extends GZLBaseMVPActivity<GZLMoreSettingPresenter> implements IGZLMoreSettingView, View.OnClickListener {

    private TextView viewPermissionButton;
    private GZLNavigationBar navigationBar;
    private RecyclerView permissionList;
    private LinearLayout permissionEmptyLayout;
    private MiniApp miniApp;
    private TextView detailText;
    /**
     * Holds the scope map built by filterPermissions; its keys are scope strings, which
     * onPermissionItemClick casts back.
     */
    private SettingPermissionAdapter permissionAdapter;
    private View authInfoLayout;


    private void initViews() {
        navigationBar = findViewById(R.id.gzlToolbar);
        navigationBar.setNavigationBarTitle(GZLMiniAppUtil.getLocalizedString(miniApp, "MINI_PLATFORM_SITE"), null);
        navigationBar.showBackButton();
        navigationBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewPermissionButton = findViewById(R.id.miniapp_tv_view_app_permission);
        viewPermissionButton.setText(GZLMiniAppUtil.getLocalizedString(miniApp, "MINI_PLATFORM_SCOPE_LOOK_AUTH"));
        viewPermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings();
            }
        });
        // Uses miniApp, so initViews must run only after onCreate has resolved a non-null app.
        permissionAdapter = new SettingPermissionAdapter(miniApp.getMiniAppId());
        permissionList = findViewById(R.id.miniapp_rv_permissions);
        permissionList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        permissionList.setAdapter(permissionAdapter);
        permissionAdapter.setOnItemClickListener((view, item, pos) -> onPermissionItemClick(view, item, pos));
        permissionEmptyLayout = findViewById(R.id.miniapp_permission_empty);
        ImageView iconView = findViewById(R.id.miniapp_setting_icon);
        detailText = findViewById(R.id.miniapp_text_detail);
        String appName = GZLMiniAppUtil.getPlatformName(miniApp);
        String source = GZLMiniAppUtil.getLocalizedString(miniApp, "MINI_PLATFORM_SITE_DESCRIPTION");
        detailText.setText(appName + source);
    }

    private void initAuthInfo() {
        authInfoLayout = findViewById(R.id.miniapp_ll_authinfo);
        TextView authDesc = findViewById(R.id.miniapp_tv_authinfo);
        authDesc.setText(GZLMiniAppUtil.getLocalizedString(miniApp, "MINI_PLATFORM_INFORMATION_DESCRIBE"));
        authInfoLayout.setOnClickListener(this);
    }

    /**
     * Targets this host package's details screen through a package: URI, and falls back to the
     * general settings screen if setting up that intent throws.
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            intent.setAction(Settings.ACTION_SETTINGS);
        }
        startActivityForResult(intent, 10010);
    }

    private void applyStatusBar() {
        StatusBarUtil.setStatusBarColor(this, GZLWrapper.INSTANCE.getStatusBarColor());
        // The status bar uses light or dark mode depending on whether the wrapper theme is
        // enabled.
        if (MiniAppThemeUtil.isWrapperEnabled()) {
            StatusBarUtil.setLightMode(this, false);
        } else {
            StatusBarUtil.setDarkMode(this, false);
        }
    }

    /**
     * Runs on a worker thread started by showAllAuthScopes. Every scope named in the list is
     * removed from the state map, and the remainder is handed to the UI thread because it touches
     * the adapter and views.
     */
    private void filterPermissions(List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> pendingPermissions) {
        Map permissionMap = PermissionStateManager.getInstance().getScopeStates(miniApp.getMiniAppId());

        if (pendingPermissions != null && pendingPermissions.size() > 0) {
            for (GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean info : pendingPermissions) {
                permissionMap.remove(info.getScope());
            }
        }
        runOnUiThread(() -> showPermissions(permissionMap));
    }

    private void showPermissions(Map permissionMap) {
        permissionAdapter.setData(permissionMap);
        updateVisibility();
    }

    private boolean isPermissionListEmpty() {
        // The page counts as empty only when there are no rows and the auth-info entry is hidden.
        return permissionAdapter.getItemCount() < 1 && View.GONE == authInfoLayout.getVisibility();
    }

    /**
     * Opens the choice screen only when the key is non-empty and the state manager still reports
     * that scope for this app; otherwise the tap does nothing.
     */
    private void onPermissionItemClick(View view, Map.Entry item, int pos) {
        String scope = (String) item.getKey();
        String miniAppId = miniApp.getMiniAppId();
        if (TextUtils.isEmpty(scope) || !PermissionStateManager.getInstance().hasScope(scope, miniAppId)) {
            return;
        }
        Intent permissionIntent = new Intent(this, GZLPermissionChoiceActivity.class);
        permissionIntent.putExtra("miniAppId", miniApp.getMiniAppId());
        permissionIntent.putExtra("scopeName", (String) item.getKey());
        startActivity(permissionIntent);
    }

    /**
     * Emptiness reads the auth-info entry's visibility at the moment this runs, so it reflects
     * whatever showPendingAuthScopes last set. When empty, both the list and the view-permission
     * button are hidden in favour of the empty layout.
     */
    private void updateVisibility() {
        boolean isEmpty = isPermissionListEmpty();
        int listDisplay = isEmpty ? View.GONE : View.VISIBLE;
        int emptyDisplay = isEmpty ? View.VISIBLE : View.GONE;
        permissionList.setVisibility(listDisplay);
        viewPermissionButton.setVisibility(listDisplay);
        permissionEmptyLayout.setVisibility(emptyDisplay);
    }

    @Override
    public void showAllAuthScopes(List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> authorizedScopes) {
        ThreadPoolManager.execute(()-> filterPermissions(authorizedScopes));

    }

    /**
     * The pending list rides on the entry's tag, which onClick reads back when the entry is
     * tapped.
     */
    @Override
    public void showPendingAuthScopes(List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> pendingScopes) {

        if (pendingScopes != null && pendingScopes.size() > 0) {
            authInfoLayout.setVisibility(View.VISIBLE);
            authInfoLayout.setTag(pendingScopes);
        } else {
            authInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public GZLMoreSettingPresenter createPresenter() {
        return new GZLMoreSettingPresenter(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PageAnimUtil.INSTANCE.playSlideFromLeftAnim(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // click authinfo
        if (R.id.miniapp_ll_authinfo == vId) {
            Object authTag = v.getTag();
            if (authTag == null) {
                return;
            }
            // Only an ArrayList tag opens the detail page; any other list type is ignored.
            if (authTag instanceof ArrayList) {
                GZLMoreAuthInfoDetailActivity.Companion.start(GZLMoreSettingActivity.this, miniApp,
                        (ArrayList<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean>) authTag);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miniapp_setting);
        setCardView((CardView) findViewById(R.id.mini_app_setting_container));
        // The app is looked up by its id and extra id from the intent. If none matches, the page
        // backs out before any view is initialised.
        String miniAppId = getIntent().getStringExtra("miniAppId");
        String identity = getIntent().getStringExtra("extraId");
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, identity);
        if (miniApp == null) {
            onBackPressed();
            GZLLog.error("GZLMoreSettingActivity", "miniApp == null");
            return;
        }
        initViews();
        initAuthInfo();
        applyStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so scopes are fetched again after returning from the choice screen
        // or system settings; the null check covers the early exit in onCreate.
        if (getPresenter() != null && miniApp != null) {
            getPresenter().fetchAuthScopes(miniApp.getMiniAppId());
        }
    }
}
