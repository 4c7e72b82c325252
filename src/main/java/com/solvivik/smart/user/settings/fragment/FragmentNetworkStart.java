/*
 * Shows the first page of the network check. Its start button asks NetworkActViewModel to show the
 * page at position 2, and that call also begins the signal and connection check.
 */
package com.solvivik.smart.user.settings.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.module.user.databinding.FragmentNetworkStartBinding;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.user.settings.viewmodel.NetworkActViewModel;

/**
 * 网络检测开始页面
 *
 */
public class FragmentNetworkStart extends BaseFragment<FragmentNetworkStartBinding, NetworkActViewModel>{

    private void onStartClick(View view) { // 监听开始检测的点击事件
        //切换到下一个界面:正在检测网络
        viewModel.switchFragment(2, getParentFragmentManager(), getActivity());
    }

    @Override
    public void initViews() {
        binding.btnStart.setOnClickListener(this::onStartClick);
    }

    @Override
    public FragmentNetworkStartBinding createBinding(LayoutInflater inflater) {
        return FragmentNetworkStartBinding.inflate(inflater);
    }

}
