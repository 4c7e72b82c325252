/*
 * Fragment base that mirrors BaseActivity: it inflates a view binding, resolves its main view
 * model from the second type argument, and routes status strings to a Gloading holder. The main
 * view model is scoped to the host activity, so the two share it. Extra models made through
 * createActivityViewModel or createFragmentViewModel are collected in viewModels and receive
 * pause, resume and destroy. The main view model gets no lifecycle calls from this class.
 */
package com.solvivik.smart.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.billy.android.loading.Gloading;
import com.solvivik.smart.manager.ViewModelManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 *   动态创建 视图查看
 * @param <T>
 * @param <M>
 */
public abstract class BaseFragment<T extends ViewBinding, M extends BaseViewModel> extends Fragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Duplicates are kept out with contains. The list is cleared in onDestroy after each model is
     * destroyed.
     */
    private List<BaseViewModel> viewModels = new ArrayList<>();
    protected T binding;
    protected M viewModel;
    protected Gloading.Holder loadingHolder;
    /**
     * The parent passed to onCreateView, kept for subclasses. It may be null.
     */
    protected ViewGroup container;

    /**
     * 初始化 viewBinding
     *
     * @param layoutInflater
     * @return
     */
    public abstract T createBinding(LayoutInflater layoutInflater);

    /**
     * 初始化 控件
     */
    public abstract void initViews();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = container;
        binding = createBinding(LayoutInflater.from(getActivity()));
        // Must run before the setContext call below, which assumes viewModel is non-null.
        observeViewModel();
        viewModel.setContext(getActivity());
        // Only extras already in viewModels receive the context here. Models created later, for
        // example in initViews, do not.
        for (BaseViewModel m : viewModels) {
            m.setContext(getActivity());
        }

        initViews();
        return binding.getRoot();
    }

    private void observeViewModel() {
        Class<M> viewModelClass = getViewModelClass();
        if (viewModelClass == null) {
            return;
        }
        ViewModelManager<M> viewModelManager = new ViewModelManager<>();
        // Scoped to the host activity, so the instance is shared with the activity and its other
        // fragments. It is observed with the fragment's view as lifecycle owner, so the observer
        // lasts as long as the fragment's view.
        viewModel = viewModelManager.getViewModel(viewModelClass, (AppCompatActivity) getActivity());
        viewModel.getStatusLiveData().observe(getViewLifecycleOwner(), this::handleLoadState);
    }

    /**
     * Uses the same status strings as the activity. Here "show loading" shows the holder's loading
     * state instead of a dialog, and "loading success" shows the success state.
     */
    private void handleLoadState(String state) {
        if (state == null) return;
        switch (state) {
            case "show loading":
                showLoading();
                break;
            case "loading success":
                showSuccess();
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

    /**
     * 获取与 Activity 共享的 ViewModel
     *
     * @param <M>
     * @return
     */
    protected <M extends BaseViewModel> M createActivityViewModel(Class<M> viewModelClass) {
        ViewModelManager<M> viewModelManager = new ViewModelManager<>();
        // If the manager returns an instance that is already listed, it is not added again, so it
        // gets each lifecycle call only once.
        M viewModel = viewModelManager.getViewModel(viewModelClass, (AppCompatActivity) getActivity());
        if (!viewModels.contains(viewModel)) {
            viewModels.add(viewModel);
        }
        return viewModel;
    }

    protected <M extends BaseViewModel> M createFragmentViewModel(Class<M> viewModelClass) {
        ViewModelProvider.AndroidViewModelFactory viewModelFactory = new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication());
        // Calling create on the factory builds a new instance outside any ViewModelStore. Nothing
        // keeps it across configuration changes, and only this fragment's loop drives its
        // lifecycle.
        M viewModel = viewModelFactory.create(viewModelClass);
        if (!viewModels.contains(viewModel)) {
            viewModels.add(viewModel);
        }
        return viewModel;
    }


    protected Class<M> getViewModelClass() {
        //  获取传递过来的泛型的第二个值（ViewModel 类型）
        Type genType = this.getClass().getGenericSuperclass();
        // 父类为空时无法获取
        if (genType == null) return null;
        //  转换为 具体的实体类型
        ParameterizedType parameterizedType = (ParameterizedType) genType;
        // Uses the same reflection as BaseActivity: the concrete fragment must extend BaseFragment
        // directly with both type arguments, and index 1 is the view model class.
        Type[] typeArguments = parameterizedType.getActualTypeArguments();
        if (typeArguments.length < 1) return null;
        return (Class<M>) typeArguments[1];
    }

    protected void ensureLoadingHolder() {
        // When no activity is attached, nothing is wrapped and loadingHolder stays null. Unlike
        // the activity version, the holder wraps the whole host activity, and retry calls onRetry
        // directly.
        if (loadingHolder == null && getActivity() != null) {
            Gloading loading = Gloading.getDefault();
            loadingHolder = loading.wrap(requireActivity());
            loadingHolder.withRetry(this::onRetry);
        }

    }

    protected void onRetry() {
        // 默认空实现
    }

    // 空数据状态
    public void showEmpty() {
        ensureLoadingHolder();
        loadingHolder.showEmpty();
    }

    //成功展示
    public void showSuccess() {
        ensureLoadingHolder();
        loadingHolder.showLoadSuccess();
    }

    //加载失败
    public void showFailed() {
        ensureLoadingHolder();
        loadingHolder.showLoadFailed();
    }

    // 加载中
    public void showLoading() {
        ensureLoadingHolder();
        loadingHolder.showLoading();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        for (BaseViewModel m : viewModels) {
            m.onDestroy();
        }
        viewModels.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        for (BaseViewModel m : viewModels) {
            m.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (BaseViewModel m : viewModels) {
            m.onResume();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

}
