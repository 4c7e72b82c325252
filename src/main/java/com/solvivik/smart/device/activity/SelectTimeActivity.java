/*
 * A time picker screen with an hour wheel from 0 to 23 and a minute wheel from 0 to 59, both
 * seeded from the intent's hour and minute extras. Saving returns RESULT_OK with the chosen values
 * under the same extra keys and closes the screen. The caller reads those keys in
 * onActivityResult.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivitySelectTimeBinding;

import java.util.Locale;

public class SelectTimeActivity extends BaseActivity<ActivitySelectTimeBinding, BaseViewModel> {

    @Override
    public String getToolBarTitle() {
        return getString(R.string.time_setting);
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.save));
        setTitleBarVisible(true);

        // Missing extras default to 0, so the wheels open at 00:00.
        int hour = getIntent().getIntExtra("hour", 0);
        int minute = getIntent().getIntExtra("minute", 0);

        // The bounds are set before setValue so that the incoming value is placed within the 0–23
        // range.
        binding.npHour.setMinValue(0);
        binding.npHour.setMaxValue(23);
        binding.npHour.setValue(hour);
        // The formatter pads the display, so 5 shows as "05"; getValue still returns the plain
        // int.
        binding.npHour.setFormatter(i -> String.format(Locale.getDefault(), "%02d", i));

        binding.npMinute.setMaxValue(59);
        binding.npMinute.setMinValue(0);
        binding.npMinute.setValue(minute);
        binding.npMinute.setFormatter(i -> String.format(Locale.getDefault(), "%02d", i));
    }

    @Override
    public ActivitySelectTimeBinding createBinding(LayoutInflater inflater) {
        return ActivitySelectTimeBinding.inflate(inflater);
    }

    @Override
    public void onRightClick(View view) {
        Intent intent = new Intent();
        // The keys "hour" and "minute" must match the ones NightModeActivity reads.
        intent.putExtra("hour", binding.npHour.getValue());
        intent.putExtra("minute", binding.npMinute.getValue());
        setResult(RESULT_OK, intent);
        finish();
    }
}
