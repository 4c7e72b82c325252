/*
 * Lighter activity base with a binding, a title bar and permission forwarding, but no view model,
 * loading UI or status bar colouring. onCreate locks the screen to portrait, creates the binding,
 * fits the status bar, sets the binding root as content, builds the title bar, calls init and
 * registers with AppManager. onDestroy removes it from AppManager.
 */
package com.solvivik.smart.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.listener.ToolBarListener;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.view.BaseTitleBarWidget;
import com.solvivik.smart.view.TitleBar;
import com.solvivik.tuya.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseMapActivity<T extends ViewBinding> extends AppCompatActivity implements ToolBarListener, EasyPermissions.PermissionCallbacks {
    protected T binding;
    protected BaseTitleBarWidget titleBar;
    protected View toolbarView;


    /**
     * 初始化控件
     */
    public abstract void init();

    public interface ShopCallBack {

    }


    private void initToolBar() {
        toolbarView = binding.getRoot().findViewById(R.id.toolbar);
        // Unlike BaseActivity, any view with id toolbar is wrapped here, including a
        // ThingCommonToolbar.
        if (toolbarView != null) {
            titleBar = new TitleBar(toolbarView);
            titleBar.setTitle(getToolBarTitle());
            titleBar.setToolBarListener(this);
        }
    }

    public void setTitleText(String title) {
        if (titleBar == null) return;
        // Sets the bar's right-hand text, not its title. Does nothing when the layout has no
        // toolbar.
        titleBar.setRightText(title);
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBar == null) return;
        titleBar.setRightVisible(visible);
    }


    @Override
    public void onBack(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The binding must exist before setContentView and initToolBar, which both use its root.
        binding = createBinding(LayoutInflater.from(this));
        StatusBarUtil.fitToolbarStatusBar(this);
        setContentView(binding.getRoot());
        initToolBar();
        init();
        AppManager.getInstance().addActivity(this);
    }

    /**
     * 创建 viewBinding
     *
     * @param inflater
     * @return
     */
    public abstract T createBinding(LayoutInflater inflater);

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);

    }

    /**
     * 获取 toBar 的标题
     */
    public abstract String getToolBarTitle();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions lets it call onPermissionsGranted or
        // onPermissionsDenied, which are left empty for subclasses.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

}
