/*
 * Shows the progress page of the check. It copies the timer-driven progress value from
 * NetworkActViewModel into a progress bar and switches to position 3 once the value reaches 100.
 */
package com.solvivik.smart.user.settings.fragment;

import android.view.LayoutInflater;

import com.solvivik.module.user.databinding.FragmentNetworkStartingBinding;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.user.settings.viewmodel.NetworkActViewModel;

/**
 * 正在检测网络 超过百分50进度条走完
 *
 */
public class FragmentNetworkStarting extends BaseFragment<FragmentNetworkStartingBinding, NetworkActViewModel>{

    private void updateProgress(Integer progress) { //接受进度progress
        if (binding.progressBar != null) {
            binding.progressBar.setProgress(progress);
            // The timer caps its own steps at 99, so 100 arrives only from the final post made
            // after a result exists, and this switch happens once per run.
            if (progress >= 100) {  //进度条达到100%,跳转到结果页面
                viewModel.switchFragment(3, getParentFragmentManager(), getActivity());
            }
        }
    }

    @Override
    public void initViews() {
        viewModel.getProgress().observe(this, progress -> updateProgress(progress));
    }

    @Override
    public FragmentNetworkStartingBinding createBinding(LayoutInflater inflater) {
        return FragmentNetworkStartingBinding.inflate(inflater);
    }

}
