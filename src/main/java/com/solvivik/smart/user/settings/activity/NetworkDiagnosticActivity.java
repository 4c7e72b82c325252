/*
 * Network diagnostic screen: it sets the toolbar title, inflates its binding, and in init passes
 * the support fragment manager to NetworkActViewModel, which adds the screen's fragments.
 */
package com.solvivik.smart.user.settings.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityNetworkDiagnosticBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.settings.viewmodel.NetworkActViewModel;

public class NetworkDiagnosticActivity extends BaseActivity<ActivityNetworkDiagnosticBinding, NetworkActViewModel> {

    @Override
    public String getToolBarTitle() {
        return getString(R.string.network_diagnostic);
    }

    @Override
    public void init() {
        // Needs the binding and view model to exist already, which holds by the time the base
        // class calls init.
        viewModel.addFragments( getSupportFragmentManager());
    }

    @Override
    public ActivityNetworkDiagnosticBinding createBinding(LayoutInflater inflater) {
        return ActivityNetworkDiagnosticBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
