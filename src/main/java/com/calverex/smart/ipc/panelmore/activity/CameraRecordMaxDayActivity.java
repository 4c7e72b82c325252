/*
 * Lets the user set how many days recordings are kept, using a seek bar whose range, step and unit
 * come from the presenter's ValueSchemaBean. In onCreate the layout must be set and the seek bar
 * found before CameraRecordMaxDaysPresenter is built. This order matters because updateView, which
 * runs at the end of initData and is also the ICameraUpdateView callback, uses both. If the
 * feature is unsupported the bar is hidden. Otherwise a value of 0 is shown as unlimited and any
 * other value as the number plus its unit. Only the second seek callback writes the value back.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraRecordMaxDaysPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraUpdateView;

/**
 * 录像视频最大存储天数（Video Recording Maximum Storage Days）
 */
public class CameraRecordMaxDayActivity extends BaseCameraActivity implements ICameraUpdateView {
    private CameraRecordMaxDaysPresenter presenter;
    private CameraSeekBarWithTitleLayout recordMaxStorageDaysLl;

    @Override
    protected String getPageName() {
        return getString(R.string.ipc_record_max_storage_days_count);
    }

    public static Intent gotoCameraRecordMaxDayActivity(String uuid, Context context) {
        Intent intent = new Intent(context,CameraRecordMaxDayActivity.class);
        intent.putExtra("extra_camera_uuid",uuid);
        return intent;
    }

    private void initData() {
        // The presenter gets the context, the device id and this view. updateView runs straight
        // away so the first render does not wait for a presenter callback.
        presenter = new CameraRecordMaxDaysPresenter(this, mDevId,this);
        updateView();
    }

    private void initView() {
        recordMaxStorageDaysLl = findViewById(R.id.record_max_storage_days_Ll);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_record_max_storage_days_count);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_record_max_storage_days);
        initToolbar();
        initView();
        initData();
    }

    @Override
    public void showToast(int resId) {
        CameraToastUtil.shortToast(this,resId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null!=presenter){
            presenter.onDestroy();
        }
    }

    /**
     * Rebuilds the whole bar on every call: visibility, title, limits, current progress, step,
     * label and a new listener.
     */
    @Override
    public void updateView() {
        if (presenter.isSupportRecordMaxDays()) {
            recordMaxStorageDaysLl.setVisibility(View.VISIBLE);
            recordMaxStorageDaysLl.setTitle(getString(R.string.ipc_record_storage_days_count));
            recordMaxStorageDaysLl.setIconVisible(false, false);
            ValueSchemaBean bean=presenter.getRecordMaxDaysConfig();
            recordMaxStorageDaysLl.setProgressLimit(bean.min, bean.max);
            int currentProgress=presenter.getRecordMaxDaysProgress();
            recordMaxStorageDaysLl.setProgress(currentProgress);
            recordMaxStorageDaysLl.setProgressStep(bean.getStep());
            String unit;
            // Falls back to the app's day-unit string when the schema unit is null or empty, since
            // TextUtils.isEmpty treats both as empty.
            if(TextUtils.isEmpty(bean.getUnit())) {
                unit = getString(R.string.ipc_record_max_day_unit);
            }else {
                unit=bean.getUnit();
            }
            // Example: progress 7 with an empty schema unit shows 7 followed by the day-unit
            // string, while progress 0 shows the unlimited-days text instead.
            String showDays=currentProgress+unit;
            if(currentProgress==0){
                recordMaxStorageDaysLl.setShowProgress(getString(R.string.ipc_record_unlimit_days));
            }else {
                recordMaxStorageDaysLl.setShowProgress(showDays);
            }
            // The listener captures unit, which is assigned exactly once in the branch above and
            // so stays effectively final.
            recordMaxStorageDaysLl.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View progressLay, int progress) {
                    // Only refreshes the label; nothing is saved from this callback.
                    String showDays=progress+unit;
                    if(progress==0){
                        recordMaxStorageDaysLl.setShowProgress(getString(R.string.ipc_record_unlimit_days));
                    }else {
                        recordMaxStorageDaysLl.setShowProgress(showDays);
                    }
                }

                @Override
                public void onSeekProgressListener(View progressLay, int progress) {
                    String showDays=progress+unit;
                    if(progress==0){
                        recordMaxStorageDaysLl.setShowProgress(getString(R.string.ipc_record_unlimit_days));
                    }else {
                        recordMaxStorageDaysLl.setShowProgress(showDays);
                    }
                    // This is the only place a new day count reaches the presenter, and it happens
                    // after the label is set to the same value.
                    presenter.setRecordMaxDaysProgress(progress);
                }
            });
        }else {
            // On unsupported devices the presenter is never asked for the schema or progress, and
            // the control is hidden.
            recordMaxStorageDaysLl.setVisibility(View.GONE);
        }
    }
}
