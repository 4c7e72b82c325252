/*
 * Shows the last page of the network check. It observes the check result held by
 * NetworkActViewModel, picks an icon and message for that result, and closes the host activity
 * when the confirm button is tapped.
 */
package com.solvivik.smart.user.settings.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.FragmentNetworkResultBinding;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.user.settings.viewmodel.NetworkActViewModel;

/**
 * 检测结果页 
 *
 */
public class FragmentNetworkResult extends BaseFragment<FragmentNetworkResultBinding, NetworkActViewModel>{

    /**
     * Only 1 and 2 get their own layouts. Every other value falls through to the no-signal layout,
     * including the 404 posted for a failed request and the -1 posted when there is no signal.
     */
    private void updateSignalView(Integer level) {//根据检测结果值展示不同布局
        if (level == 1) {       //网络信号强
            binding.ivCheckResultState.setImageResource(R.drawable.icon_signal_is_strong);
            binding.tvDes.setText(R.string.the_network_signal_is_strong);
        } else if (level == 2) {//网络信号弱
            binding.ivCheckResultState.setImageResource(R.drawable.icon_signal_is_weak);
            binding.tvDes.setText(R.string.network_signal_is_weak);
        } else {                //网络无信号 404
            binding.ivCheckResultState.setImageResource(R.drawable.icon_no_signal);
            binding.tvDes.setText(R.string.no_signal);
        }
    }

    @Override
    public void initViews() {
        // With the fragment as lifecycle owner, results arrive on the main thread while it is
        // active, and the latest value is delivered when it becomes active again.
        viewModel.getConnectResult().observe(this, this::updateSignalView);
        binding.btnConfirm.setOnClickListener(this::onFinishClick);
    }

    private void onFinishClick(View view) {
        getActivity().finish();
    }

    @Override
    public FragmentNetworkResultBinding createBinding(LayoutInflater inflater) {
        return FragmentNetworkResultBinding.inflate(inflater);
    }

}
