/*
 * Dialog that shows the loading layout with the MiniAppDialogDefAnim style, sized by
 * GZLBaseDialog's window rules.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

import org.jetbrains.annotations.NotNull;

public class GZLLoadingDialog extends GZLBaseDialog {

    public GZLLoadingDialog(@NonNull @NotNull Context context, MiniApp miniApp) {
        super(context, miniApp, R.style.MiniAppDialogDefAnim);
        setupLayout(context);
    }

    private void setupLayout(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.gzl_loading_dialog, null);
        // This goes through GZLBaseDialog's setContentView(View) override, so the window width and
        // gravity rules are applied.
        setContentView(view);
    }
}
