/*
 * Base for screens that inflate a view binding, look up their view model from the second type
 * argument, and set up a title bar, loading UI and permission callbacks. onCreate runs its steps
 * in a fixed order: create the binding, fit the status bar, set the content, create the view
 * model, build the title bar, call the subclass's init, then register with AppManager. Status
 * strings posted by the view model either drive a modal loading dialog or switch a Gloading holder
 * that wraps the root's second child. Lifecycle events go to the main view model first, then to
 * each model in viewModels.
 */
package com.solvivik.smart.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.billy.android.loading.Gloading;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.BarConfig;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.listener.ToolBarListener;
import com.solvivik.smart.manager.ViewModelManager;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.view.BaseTitleBarWidget;
import com.solvivik.smart.view.TitleBar;
import com.solvivik.tuya.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 基础 Activity
 */
public abstract class BaseActivity<T extends ViewBinding, M extends BaseViewModel> extends AppCompatActivity implements ToolBarListener, EasyPermissions.PermissionCallbacks {
    /**
     * Created first in onCreate. The toolbar lookup, the status bar placeholder and the loading
     * holder all search its root.
     */
    protected T binding;
    /**
     * Built lazily by ensureLoadingHolder on the first showSuccess, showFailed or showEmpty call.
     */
    protected Gloading.Holder loadingHolder;
    /**
     * Set in initViewModel. onCreate and the lifecycle overrides call it without a null check, so
     * every subclass must supply a view model type that can be resolved.
     */
    protected M viewModel;
    protected BaseTitleBarWidget titleBar;
    /**
     * A new dialog is built on each showLoadingDialog call that finds none showing. It is
     * dismissed by hideLoadingDialog and again in onDestroy.
     */
    private AlertDialog loadingDialog;
    protected View toolbarView;
    /**
     * Extra models that get the same pause, resume, destroy and new-intent calls as viewModel,
     * always after it.
     */
    private List<BaseViewModel> viewModels = new ArrayList<>();
    /**
     * This class only stores this and unReadCallBack through their setters; nothing here invokes
     * them.
     */
    public ShopCallBack shopCallBack;
    public ChatUnReadCallBack unReadCallBack;

    /**
     * 初始化控件
     */
    public abstract void init();

    public interface ShopCallBack {
        void onShopStateChanged(boolean result);
    }

    public void setShopCallBack(ShopCallBack shopCallBack) {
        this.shopCallBack = shopCallBack;
    }

    public interface ChatUnReadCallBack{
        void onUnReadCountChanged(int count);
    }

    public void setUnReadCallBack(ChatUnReadCallBack callBack){
        this.unReadCallBack = callBack;
    }
    /**
     * 设置标题栏颜色
     *
     * @param color
     */
    public void setTitleBarColor(@ColorInt int color) {
        if (titleBar == null) return;
        // Colours the raw toolbar view, not anything TitleBar draws. The guard on titleBar means a
        // ThingCommonToolbar is never recoloured.
        toolbarView.setBackgroundColor(color);
    }

    /**
     * Only a toolbar that is not a ThingCommonToolbar is wrapped in a TitleBar. Otherwise titleBar
     * stays null, and setTitleText, setTitleBarVisible and setTitleBarColor do nothing. The
     * toolbar title is shown as the bar's title.
     */
    private void initToolBar() {
        toolbarView = binding.getRoot().findViewById(R.id.toolbar);
        if (toolbarView != null && !(toolbarView instanceof ThingCommonToolbar)) {
            titleBar = new TitleBar(toolbarView);
            titleBar.setTitle(getToolBarTitle());
            titleBar.setToolBarListener(this);
        }
    }

    public void initStatusBar() {
        // Only modes 4 and 8 reapply the status bar fit and colour the title bar with app_bar_bg;
        // other modes change nothing.
        if (Constants.connectMode == 4 || Constants.connectMode == 8) {
            StatusBarUtil.fitToolbarStatusBar(this);
            setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        }
    }

    /** Colours the status bar with the colour resource. */
    public void setStatusBarColor(int colorResId) {
        StatusBarUtil.setStatusBarColor(this, colorResId);
    }

    /**
     * 设置状态栏占位控件的高度与背景
     */
    public void setStatusBarViewBackground(int resId) {
        // The root is cast to ViewGroup. Layouts without a statusBarView child are left untouched.
        View statusBarView = ((ViewGroup) binding.getRoot()).findViewById(R.id.statusBarView);
        if (statusBarView == null) return;
        BarConfig barConfig = new BarConfig(this);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // The height is taken from BarConfig so the placeholder matches the real status bar. Only
        // then is the resource applied as its background.
        layoutParams.height = barConfig.getStatusBarHeight();
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundResource(resId);
    }

    public void setTitleText(String title) {
        if (titleBar == null) return;
        // Sets the bar's right-hand text, not the title that came from getToolBarTitle.
        titleBar.setRightText(title);
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBar == null) return;
        titleBar.setRightVisible(visible);
    }

    /**
     * 请求数据 viewModels
     */

    private void initViewModel() {
        Class<M> viewModelClass = getViewModelClass();
        // A null class leaves viewModel null, and onCreate then calls setContext on it.
        if (viewModelClass == null) return;
        ViewModelManager<M> viewModelManager = new ViewModelManager<>();
        // This activity is handed to the manager as the owner of the view model.
        viewModel = viewModelManager.getViewModel(viewModelClass, this);
        // Every status string the view model posts is routed through handleLoadState.
        viewModel.getStatusLiveData().observe(this, this::handleLoadState);
        // getStringExtra returns null when the launching intent has no "device_id" extra, so the
        // view model then gets a null device id.
        viewModel.setDevId(getIntent().getStringExtra("device_id"));
    }

    private void retryLoad() {
        // This is the loading holder's retry action. It only delegates to the overridable onRetry.
        onRetry();
    }

    protected void onRetry() {
        // 默认空实现，子类重写
    }


    // 处理状态
    private void handleLoadState(String state) {
        // A null status is ignored. "show loading" opens the modal dialog, and "loading success"
        // only dismisses it. The failed and empty statuses switch the Gloading holder, and any
        // other string shows the holder's success state. Example: posting "empty data" calls
        // showEmpty, which wraps the root's second child on first use.
        if (state == null) return;
        switch (state) {
            case "show loading":
                showLoadingDialog();
                break;
            case "loading success":
                hideLoadingDialog();
                break;
            case "loading_failed":
                showFailed();
                break;
            case "empty data":
                showEmpty();
                break;
            default:
                showSuccess();
        }
    }

    protected Class<M> getViewModelClass() {
        //  获取传递过来的泛型的第二个值（ViewModel 类型）
        Type genType = this.getClass().getGenericSuperclass();
        // 父类为空时无法获取
        if (genType == null) return null;
        //  转换为 具体的实体类型
        ParameterizedType parameterizedType = (ParameterizedType) genType;
        // This reads the generic superclass of the concrete class. The cast therefore needs the
        // subclass to extend BaseActivity directly with concrete type arguments. For Home extends
        // BaseActivity<HomeBinding, HomeViewModel>, index 1 yields HomeViewModel.
        Type[] typeArguments = parameterizedType.getActualTypeArguments();
        if (typeArguments.length < 1) return null;
        return (Class<M>) typeArguments[1];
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
        Log.d("className",getClass().getName());
        // Every subclass screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The binding comes before setContentView because the content view is the binding's root
        // and every later step searches it.
        binding = createBinding(LayoutInflater.from(this));
        StatusBarUtil.fitToolbarStatusBar(this);
        setContentView(binding.getRoot());
        // The view model is created before initToolBar and init, so subclass setup can already use
        // viewModel.
        initViewModel();
        viewModel.setContext(this);
        initToolBar();
        init();
        // Registered here. onDestroy removes it through finishActivity.
        AppManager.getInstance().addActivity(this);
        initNavigationBarColor();
    }

    /**
     * 初始化导航栏颜色
     */
    protected void initNavigationBarColor() {
        // setNavigationBarColor only exists from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.main_bg));
        }
    }

    /**
     * 空实现，供子类重写
     */
    public void onPostInit() {
    }

    /**
     * 实现事件跳转
     *
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * 创建 viewBinding
     *
     * @param inflater
     * @return
     */
    public abstract T createBinding(LayoutInflater inflater);


    @Override
    protected void onPause() {
        super.onPause();
        // The main model is paused before the extras. resume, destroy and new intent use the same
        // order.
        viewModel.onPause();
        for (BaseViewModel m : viewModels) {
            m.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.onResume();
        for (BaseViewModel m : viewModels) {
            m.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity's
        // window.
        hideLoadingDialog();
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
        viewModel.onDestroy();
        for (BaseViewModel m : viewModels) {
            m.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        viewModel.onNewIntent(intent);
        for (BaseViewModel m : viewModels) {
            m.onNewIntent(intent);
        }
    }

    /**
     * 获取 toBar 的标题
     */
    public abstract String getToolBarTitle();


    /**
     * 成功的 ui
     */
    public void showSuccess() {
        ensureLoadingHolder();
        loadingHolder.showLoadSuccess();
    }

    /**
     * 失败的的 UI
     */
    public void showFailed() {
        ensureLoadingHolder();
        loadingHolder.showLoadFailed();

    }

    protected void ensureLoadingHolder() {
        if (loadingHolder == null) {
            // The holder wraps the root's child at index 1. getChildAt returns null when the root
            // has fewer than two children, so layouts should put the area to cover second. The
            // holder is created once, and its retry button calls retryLoad.
            ViewGroup root = (ViewGroup) binding.getRoot();
            Gloading loading = Gloading.getDefault();
            loadingHolder = loading.wrap(root.getChildAt(1));
            loadingHolder.withRetry(this::retryLoad);
        }
    }

    /**
     * 空数据的UI
     */
    public void showEmpty() {
        ensureLoadingHolder();
        loadingHolder.showEmpty();
    }

    // 加载中效果
    public void showLoadingDialog() {
        // Returns early while a dialog is showing, so repeated "show loading" statuses do not
        // stack dialogs.
        if (loadingDialog != null && loadingDialog.isShowing()) return;
        loadingDialog = new AlertDialog.Builder(this).create();
        android.view.WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        loadingDialog.getWindow().setAttributes(params);
        // A default ColorDrawable is transparent, so only the loading_dialog layout shows.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        loadingDialog.setCancelable(false);
        // Returning true consumes back and search. Together with setCancelable(false), the user
        // cannot dismiss the dialog.
        loadingDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK);
        loadingDialog.show();
        // The custom layout is set after show, once the AlertDialog has built its own content, so
        // it replaces that content instead of being replaced by it.
        loadingDialog.setContentView(R.layout.loading_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions lets it call onPermissionsGranted or
        // onPermissionsDenied on this activity. Both are left empty for subclasses.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

}
