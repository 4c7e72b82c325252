/*
 * Shows a network-configuration tip screen with two exits: the main button moves on to
 * ConnectingActivity, and the help row opens a router help page in WebViewActivity. Both paths
 * finish this activity, so going back from the next screen does not return here.
 */
package com.solvivik.module.connect.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.databinding.ActivityConnectMorfeiTipBinding;
import com.solvivik.module.connect.viewmodel.ConnectViewModel;
import com.solvivik.smart.base.BaseActivity;

public class ConnectTipActivity extends BaseActivity<ActivityConnectMorfeiTipBinding, ConnectViewModel> {
    private void goToConnecting(View view) {
        startActivity(new Intent(this, ConnectingActivity.class));
        finish();
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.network_configuration);
    }

    @Override
    public void init() {
        this.binding.button.setOnClickListener(view -> goToConnecting(view));
        this.binding.helpLayout.setOnClickListener(view -> openRouterHelp(view));
    }

    @Override
    public ActivityConnectMorfeiTipBinding createBinding(LayoutInflater layoutInflater) {
        return ActivityConnectMorfeiTipBinding.inflate(layoutInflater);
    }

    private void openRouterHelp(View view) {
        // The page passed as the "url" extra depends on the default_country resource: when it
        // equals the fixed Chinese-text value, the first help page is chosen, otherwise the _en
        // page.
        String country = getString(R.string.default_country);
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", country.equals("中国") ? "https://images.tuyacn.com/app/pAs/router_help.html" : "https://images.tuyacn.com/app/pAs/router_help_en.html"));
        finish();
    }
}
