/*
 * Shows the set-nickname layout, and its next button moves the voice-print flow on by writing a
 * state value to the VoicePrintManageModel; the base fragment supplies the binding and the view
 * model.
 */
package com.solvivik.smart.device.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.device.databinding.FragmentSetNicknameBinding;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

public class FragmentSetNickname extends BaseFragment<FragmentSetNicknameBinding, VoicePrintManageModel> {
    @Override
    public FragmentSetNicknameBinding createBinding(LayoutInflater inflater) {
        return FragmentSetNicknameBinding.inflate(inflater);
    }

    @Override
    public void initViews() {
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 1 is the only thing written, and no nickname text is read or validated
                // before it.
                viewModel.setVoicePrintState(1);
            }
        });
    }
}
