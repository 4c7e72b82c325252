/*
 * Inflates the second step layout through the base fragment; it wires no views and never writes to
 * the VoicePrintManageModel.
 */
package com.solvivik.smart.device.fragment;

import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.device.databinding.FragmentStep2Binding;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

public class FragmentStep2 extends BaseFragment<FragmentStep2Binding, VoicePrintManageModel> {
    @Override
    public FragmentStep2Binding createBinding(LayoutInflater inflater) {
        return FragmentStep2Binding.inflate(inflater);
    }

    @Override
    public void initViews() {

    }
}
