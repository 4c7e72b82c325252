/*
 * Lets the user pick the start and end times of night mode. Each row opens SelectTimeActivity
 * seeded with that row's current hour and minute. Request codes 100 and 101 tell the two results
 * apart in onActivityResult. The picked values are kept in fields and shown as zero-padded HH:MM
 * text; the shown code only updates the two text views.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityNightModeBinding;
import com.solvivik.smart.device.viewmodel.NightModeViewModel;

import java.util.Locale;

public class NightModeActivity extends BaseActivity<ActivityNightModeBinding, NightModeViewModel> {

    /**
     * The last picked start and end times; they start at 0, so the first picker for either row
     * opens at 00:00.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    @Override
    public String getToolBarTitle() {
        return getString(R.string.night_mode);
    }

    @Override
    public void init() {
        binding.llStart.setOnClickListener(view -> onStartTimeClick(view));
        binding.llEnd.setOnClickListener(view -> onEndTimeClick(view));
    }

    @Override
    public ActivityNightModeBinding createBinding(LayoutInflater inflater) {
        return ActivityNightModeBinding.inflate(inflater);
    }

    /**
     * Pads both parts to two digits, so hour 7 and minute 5 give "07:05"; the default locale
     * decides which digits are used.
     */
    private String formatTime(int hour, int minute) {
        String timeText = String.format(Locale.getDefault(), "%02d", hour) + ":"
                + String.format(Locale.getDefault(), "%02d", minute);
        return timeText;
    }

    /**
     * Request code 100 must match the start branch in onActivityResult.
     */
    private void onStartTimeClick(View view) {
        startActivityForResult(new Intent(this, SelectTimeActivity.class)
                .putExtra("hour", startHour)
                .putExtra("minute", startMinute), 100);
    }

    /**
     * Request code 101 must match the end branch in onActivityResult.
     */
    private void onEndTimeClick(View view) {
        startActivityForResult(new Intent(this, SelectTimeActivity.class)
                .putExtra("hour", endHour)
                .putExtra("minute", endMinute), 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SelectTimeActivity sets a result only on save, so leaving it any other way arrives here
        // with no data and changes nothing.
        if (null == data) {
            return;
        }

        if (RESULT_OK != resultCode) {
            return;
        }

        // 100: start time picked, 101: end time picked
        if (100 == requestCode) {
            // A missing extra falls back to 0, which would show as 00.
            startHour = data.getIntExtra("hour", 0);
            startMinute = data.getIntExtra("minute", 0);
            binding.tvStart.setText(formatTime(startHour, startMinute));
        } else if (101 == requestCode){
            endHour = data.getIntExtra("hour", 0);
            endMinute = data.getIntExtra("minute", 0);
            binding.tvEnd.setText(formatTime(endHour, endMinute));
        }
    }
}
