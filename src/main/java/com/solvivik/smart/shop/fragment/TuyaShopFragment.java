/*
 * Shows the mall home page inside this screen: once views are built it asks ShopModel for the mall
 * URL, and each URL delivered through LiveData adds a WebViewFragment into the web_content
 * container.
 */
package com.solvivik.smart.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.jsbridge.base.webview.WebViewFragment;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.shop.R;
import com.solvivik.smart.shop.databinding.FrgmentTuyaShopBinding;
import com.solvivik.smart.shop.viewmodel.ShopModel;

public class TuyaShopFragment extends BaseFragment<FrgmentTuyaShopBinding, ShopModel> {

    @Override
    public void initViews() {
        initShop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public FrgmentTuyaShopBinding createBinding(LayoutInflater inflater) {
        return FrgmentTuyaShopBinding.inflate(inflater);
    }

    /**
     * The URL is passed under the key "Uri" with enableLeftArea set to true; add() rather than
     * replace() means each URL emitted puts another WebViewFragment into web_content, tagged with
     * the class's simple name.
     */
    private void loadWebPage(String url) {
        Fragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        bundle.putBoolean("enableLeftArea",
                true);
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.web_content, fragment,
                WebViewFragment.class.getSimpleName()).commit();
    }

    private void initShop() {
        // The support flag is only logged; the mall URL is loaded and observed whichever value it
        // has.
        boolean support = viewModel.isMallSupported();
        LogUtils.i("isSupportMall = " + support);
        observeMallUrl();
    }

    private void observeMallUrl() {
        viewModel.loadMallUrl();
        // Observing after loadMallUrl still receives the URL, because it is set synchronously and
        // LiveData hands its latest value to an observer once its owner becomes active.
        viewModel.getMallUrlLiveData().observe(
                this, url -> {
                    loadWebPage(url);
                });
    }
}
