package com.calverex.stencil.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.tab.PagerTab;

/**
 * The vendor UI kit's activity base: the toolbar found in the layout under R.id.toolbar_top_view
 * (title in R.id.toolbar_title), its back and right-hand actions, and a loading dialog; its resources
 * and inflated views take the downloaded strings (DynamicResource.wrapper).
 */
public class BaseActivity extends InternalActivity {

    protected Toolbar mToolBar;
    private boolean isPause;
    private ProgressDialog loadingDialog;

    /** The UI kit's screens take the downloaded strings of the app language (the dynamic strings). */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(DynamicResource.wrapper(newBase));
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    public void showToast(String message) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** A key pressed while a panel of the page is open; the page handles none by default. */
    protected boolean onPanelKeyDown(int featureId, android.view.KeyEvent event) {
        return false;
    }

    public boolean needLogin() {
        return true;
    }

    protected boolean isUseCustomTheme() {
        return false;
    }

    /** Whether the page keeps the app's default (portrait) orientation. */
    protected boolean isDefaultScreenOrientation() {
        return true;
    }

    protected void initToolbar() {
        if (mToolBar == null) {
            mToolBar = findViewById(R.id.toolbar_top_view);
        }
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public void initSystemBarColor() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public BaseActivity hideTitleBarLine() {
        View line = findViewById(R.id.toolbar_line);
        if (line != null) line.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView titleView = mToolBar == null ? null : mToolBar.findViewById(R.id.toolbar_title);
        if (titleView != null) titleView.setText(title);
    }

    public void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(null);
    }

    protected void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back, listener);
    }

    public void setDisplayHomeAsUpEnabled(int resId, View.OnClickListener listener) {
        if (mToolBar == null) return;
        mToolBar.setNavigationIcon(resId);
        mToolBar.setNavigationOnClickListener(listener != null ? listener : v -> onBackPressed());
    }

    public TextView setDisplayRightRedSave(View.OnClickListener listener) {
        if (mToolBar == null) return null;
        TextView save = new TextView(this);
        save.setText(R.string.save);
        save.setTextColor(Color.RED);
        save.setOnClickListener(listener);
        mToolBar.addView(save, new Toolbar.LayoutParams(Gravity.END));
        return save;
    }

    public ImageView setDisplayRightIconFirst(int resId, View.OnClickListener listener) {
        if (mToolBar == null) return null;
        ImageView icon = new ImageView(this);
        icon.setId(R.id.iv_menu_first);
        icon.setImageResource(resId);
        icon.setOnClickListener(listener);
        mToolBar.addView(icon, new Toolbar.LayoutParams(Gravity.END));
        return icon;
    }

    /** Shows the pager's tab strip in the toolbar. */
    public PagerTab setPagerTabShow(ViewPager viewPager) {
        PagerTab tab = new PagerTab(this);
        tab.setViewPager(viewPager);
        if (mToolBar != null) {
            mToolBar.addView(tab, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return tab;
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        if (!isFinishing()) loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /** Ends the screen (the kit's exit transition is not rebuilt). */
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    /** Whether the page is paused (not in the foreground). */
    public boolean isPause() {
        return isPause;
    }
}
