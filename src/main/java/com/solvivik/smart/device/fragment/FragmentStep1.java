/*
 * Shows the first step layout, and its start button writes voice-print state 2 to the
 * VoicePrintManageModel; the base fragment supplies the binding and the view model.
 */
package com.solvivik.smart.device.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.device.databinding.FragmentStep1Binding;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

public class FragmentStep1 extends BaseFragment<FragmentStep1Binding, VoicePrintManageModel> {
    @Override
    public FragmentStep1Binding createBinding(LayoutInflater inflater) {
        return FragmentStep1Binding.inflate(inflater);
    }

    @Override
    public void initViews() {
        binding.btnStart.setOnClickListener(this::onNextClick);
    }

    private void onNextClick(View view) {
        // Every tap writes the same value, so repeated taps set state 2 again.
        viewModel.setVoicePrintState(2);
    }
}
