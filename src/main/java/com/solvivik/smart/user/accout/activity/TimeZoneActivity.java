/*
 * Lists the time zones held by TimeZoneViewModel, filters them as the user types in the search
 * field, and sends the tapped zone to the view model. The activity itself is the search field's
 * TextWatcher. Each keystroke rebuilds the view model's getTimeZones list from the full
 * getTimeZoneList value. When the update result is true, it notifies TuyaApiManager that data
 * changed and closes.
 */
package com.solvivik.smart.user.accout.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityTimeZoneBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.TimeZoneBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.accout.adapter.TimeZoneListAdapter;
import com.solvivik.smart.user.accout.viewmodel.TimeZoneViewModel;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.List;

public class TimeZoneActivity extends BaseActivity<ActivityTimeZoneBinding, TimeZoneViewModel> implements TextWatcher {

    private TimeZoneListAdapter adapter;

    /**
     * Replaces the adapter data with each new full list, which also drops any filter shown at that
     * moment.
     */
    private void onTimeZonesChanged(List list) {
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter's current data, so a position in a filtered list maps to the
        // filtered entry.
        TimeZoneBean timeZoneBean = (TimeZoneBean) adapter.getData().get(position);
        if (timeZoneBean == null) {
            return;
        }

        viewModel.setTimeZone(timeZoneBean.getTimezoneId());
    }

    private void onChangeSuccess(Boolean success) {
        if (success){
            TuyaApiManager.getInstance().changeDataSuccess();
            finish();
        }
    }

    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBar(this);
        setStatusBarColor(R.color.white);
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        // The adapter starts with whatever the list holds now, possibly null. The observer below
        // fills it once fetchTimeZones delivers.
        adapter = new TimeZoneListAdapter(viewModel.getTimeZoneList().getValue());
        binding.rcv.setAdapter(adapter);

        binding.timeZoneTop.helpEdit.addTextChangedListener(this);
        adapter.setOnItemClickListener(this::onItemClick);
        viewModel.fetchTimeZones();
        viewModel.getTimeZoneList().observe(this, this::onTimeZonesChanged);
        viewModel.getUpdateResult().observe(this, this::onChangeSuccess);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The shared filtered list is emptied on every keystroke before it is refilled, so entries
        // from the previous query never stay behind.
        viewModel.getTimeZones().clear();
        List<TimeZoneBean> timeZoneList = viewModel.getTimeZoneList().getValue();

        if (timeZoneList == null) {
            return;
        }

        if (TextUtils.isEmpty(s)) {
            adapter.setList(timeZoneList);
        } else {
            for (int i = 0; i < timeZoneList.size(); i++) {
                String key = timeZoneList.get(i).getTimezoneId();
                String display = timeZoneList.get(i).getDisplay();
                // Matches the part of the id after the first slash, ignoring case: "Asia/Tokyo" is
                // tested as "tokyo", so "TOK" matches. An id without a slash gives indexOf -1 and
                // is tested whole. The display text is a case-sensitive fallback.
                if (key.substring(key.indexOf("/") + 1).toLowerCase().contains(s.toString().toLowerCase())) {
                    viewModel.getTimeZones().add((timeZoneList.get(i)));
                } else if (display != null && display.contains(s)) {
                    viewModel.getTimeZones().add((timeZoneList.get(i)));
                }

            }
            // The adapter now holds the view model's own list, which the next keystroke clears
            // first.
            adapter.setList(viewModel.getTimeZones());
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public ActivityTimeZoneBinding createBinding(LayoutInflater layoutInflater) {

        return ActivityTimeZoneBinding.inflate(layoutInflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.time_zone);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
