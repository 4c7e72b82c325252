/*
 * Lets the user pick one of two interaction modes, shown as two checkboxes kept mutually
 * exclusive, and opens a description page. It also opens DurationSelectActivity; the chosen
 * duration returns on request code 100 as the "time" extra and is shown in durationText.
 */
package com.solvivik.smart.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityInteractiveModeBinding;

public class InteractiveModeActivity extends BaseActivity<ActivityInteractiveModeBinding, BaseViewModel> {
    private void onDurationClick(View view) {
        // Request code 100 matches the only handled case in onActivityResult.
        startActivityForResult(new Intent(this, DurationSelectActivity.class), 100);
    }

    private void onDescriptionClick(View view) {
        startActivity(new Intent(this, InteractiveModeDesActivity.class));
    }

    /**
     * Both checkboxes are set explicitly, so after either handler runs exactly one is checked.
     */
    private void onSelectFirstMode(View view) {
        binding.singleCheckbox.setChecked(true);
        binding.durationCheckbox.setChecked(false);
    }

    private void onSelectSecondMode(View view) {
        binding.singleCheckbox.setChecked(false);
        binding.durationCheckbox.setChecked(true);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.interactive_mode);
    }

    @Override
    public void init() {
        binding.tipLayout.setOnClickListener(this::onDescriptionClick);
        binding.durationLayout.setOnClickListener(this::onDurationClick);
        binding.durationCheckLayout.setOnClickListener(this::onSelectSecondMode);
        binding.singleCheckLayout.setOnClickListener(this::onSelectFirstMode);
    }

    @Override
    public ActivityInteractiveModeBinding createBinding(LayoutInflater inflater) {
        return ActivityInteractiveModeBinding.inflate(inflater);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null, for example when the launched screen sets no result, so it is checked
        // before any extra is read.
        if(data == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                binding.durationText.setText(data.getStringExtra("time"));
                break;
            default:
                break;
        }
    }
}
