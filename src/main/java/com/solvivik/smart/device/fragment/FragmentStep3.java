/*
 * Inflates the third step layout through the base fragment; it wires no views and never writes to
 * the VoicePrintManageModel.
 */
package com.solvivik.smart.device.fragment;

import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.device.databinding.FragmentStep3Binding;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

public class FragmentStep3 extends BaseFragment<FragmentStep3Binding, VoicePrintManageModel> {
    @Override
    public FragmentStep3Binding createBinding(LayoutInflater inflater) {
        return FragmentStep3Binding.inflate(inflater);
    }

    @Override
    public void initViews() {
    }
}
