package com.calverex.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.presenter.nodisturb.NoDisturbSettingPresenter;
import com.calverex.smart.message.base.presenter.nodisturb.NodisturbListPresenter;
import com.calverex.smart.message.base.view.INoDisturbSettingView;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Adds a do-not-disturb period, or edits the one it is given: its start and end, its weekdays and
 * its devices (all, or the chosen ones). Opened first from the push settings when there is no
 * period yet; then saving leads on to the period list.
 */
public class NoDisturbSettingActivity extends BaseActivity implements INoDisturbSettingView {
    private static final String TAG = "NoDisturbSettingActivity";

    private NoDisturbSettingPresenter mPresenter;
    private DeviceAlarmNotDisturbVO mEdited;
    private boolean mFirst;
    private String mStartTime = "22:00";
    private String mEndTime = "07:00";
    private String mLoops = "1111111";
    private final Set<String> mDevices = new LinkedHashSet<>();
    private TextView mTvStart;
    private TextView mTvEnd;
    private TextView mTvRepeat;
    private TextView mTvDevices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_setting);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.message_dnd_schedule));
        mPresenter = new NoDisturbSettingPresenter(this, this);
        mFirst = getIntent().getBooleanExtra("EXTRA_DEVICE_ALARM_NODISTURB_FIRST", false);
        if (getIntent().getBooleanExtra(NodisturbListPresenter.EXTRA_DEVICE_ALARM_NODISTURB_EDIT, false)) {
            mEdited = (DeviceAlarmNotDisturbVO) getIntent().getSerializableExtra(NodisturbListPresenter.EXTRA_DEVICE_ALARM_NODISTURB);
        }
        if (mEdited != null) {
            mStartTime = mEdited.getStartTime();
            mEndTime = mEdited.getEndTime();
            mLoops = mEdited.getLoops();
            if (!TextUtils.isEmpty(mEdited.getDevIds())) {
                mDevices.addAll(Arrays.asList(mEdited.getDevIds().split(",")));
            }
        }
        mTvStart = findViewById(R.id.tv_nodisturb_start);
        mTvEnd = findViewById(R.id.tv_nodisturb_end);
        mTvRepeat = findViewById(R.id.tv_nodisturb_repeat);
        mTvDevices = findViewById(R.id.tv_nodisturb_devices);
        mTvStart.setOnClickListener(v -> pickTime(true));
        mTvEnd.setOnClickListener(v -> pickTime(false));
        mTvRepeat.setOnClickListener(v -> mPresenter.gotoSetRepeatPeriod(mLoops));
        mTvDevices.setOnClickListener(v -> mPresenter.gotoSelectDevice(mDevices.toArray(new String[0])));
        setDisplayRightRedSave(v -> save());
        show();
    }

    private void pickTime(boolean start) {
        String[] hm = (start ? mStartTime : mEndTime).split(":");
        new TimePickerDialog(this, (view, hour, minute) -> {
            String time = String.format(Locale.US, "%02d:%02d", hour, minute);
            if (start) {
                mStartTime = time;
            } else {
                mEndTime = time;
            }
            show();
        }, Integer.parseInt(hm[0]), Integer.parseInt(hm[1]), true).show();
    }

    private void show() {
        mTvStart.setText(mStartTime);
        mTvEnd.setText(mEndTime);
        mTvRepeat.setText(mLoops);
        mTvDevices.setText(mDevices.isEmpty() ? getString(R.string.thing_message_dnd_all_devices) : String.valueOf(mDevices.size()));
    }

    private void save() {
        showLoading();
        String devIds = PreferencesUtil.getBoolean("nodisturb_select_all", true) ? "" : TextUtils.join(",", mDevices);
        if (mEdited != null) {
            mPresenter.editNodisturbAlarm(mEdited.getId(), mStartTime, mEndTime, devIds, mLoops);
        } else {
            mPresenter.saveNodisturbAlarm(mStartTime, mEndTime, devIds, mLoops);
        }
    }

    @Override
    public void setSelectedDevice(Set<String> selected) {
        mDevices.clear();
        if (selected != null) {
            mDevices.addAll(selected);
        }
        show();
    }

    @Override
    public void setRepeateTime(String dayMode) {
        if (!TextUtils.isEmpty(dayMode)) {
            mLoops = dayMode;
        }
        show();
    }

    @Override
    public void saveAlarmSuccess() {
        hideLoading();
        if (mFirst) {
            startActivity(new Intent(this, NoDisturbListActivity.class));
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
