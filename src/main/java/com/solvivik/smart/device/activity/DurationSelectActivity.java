/*
 * Offers four fixed durations as a checkable list and returns the chosen label to the caller. A
 * row's visible flag marks it as checked, and selectedIndex tracks the same row. onBack puts that
 * row's text into the "time" extra with RESULT_OK, which InteractiveModeActivity reads.
 */
package com.solvivik.smart.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseItemBean;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityDurationSelectBinding;

import java.util.ArrayList;
import java.util.List;

public class DurationSelectActivity extends BaseActivity<ActivityDurationSelectBinding, BaseViewModel> {
    private String[] durationOptions;
    /**
     * Index into durationOptions; its default of 0 matches row 0, which starts as the only visible
     * row.
     */
    private int selectedIndex;

    /**
     * The visible flag stays true only on the tapped row. For example, tapping position 2 clears
     * rows 0, 1 and 3, and sets selectedIndex to 2 before the list redraws.
     */
    private void onDurationSelected(List<BaseItemBean> list, BaseQuickAdapter adapter, View view, int position) {
        for (int pos = 0; pos < list.size(); pos++) {
            list.get(pos).setVisible(position == pos);
        }
        selectedIndex = position;
        binding.listItem.notifyDataChanged();
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.duration_setting);
    }

    @Override
    public void init() {
        List<BaseItemBean> list = new ArrayList<>();
        // Each label joins a number with a localized unit string, e.g. 15 plus the seconds unit,
        // or 1 plus the minute unit.
        durationOptions = new String[]{15 + getString(R.string.scene_time_unit_second), 30 + getString(R.string.scene_time_unit_second), 1 + getString(R.string.min), 3 + getString(R.string.min)};
        for(int i = 0; i < durationOptions.length; i++) {
            BaseItemBean bean = new BaseItemBean();
            // Only the last row is flagged clickable. Every row is flagged selected, and only row
            // 0 is visible.
            bean.setClickable(i == durationOptions.length - 1);
            bean.setTitle(durationOptions[i]);
            bean.setSelected(true);
            bean.setVisible(i == 0);
            list.add(bean);
        }
        binding.listItem.setHasCheck(true);
        binding.listItem.setData(list);
        binding.listItem.setOnItemClickListener((adapter, view, position) -> onDurationSelected(list, adapter, view, position));
    }

    @Override
    public ActivityDurationSelectBinding createBinding(LayoutInflater inflater) {
        return ActivityDurationSelectBinding.inflate(inflater);
    }

    /**
     * Sends back the label at selectedIndex. For example, after tapping row 3 the "time" extra
     * holds 3 followed by the minute unit string.
     */
    @Override
    public void onBack(View view) {
        Intent intent = new Intent();
        intent.putExtra("time", durationOptions[selectedIndex]);
        setResult(Activity.RESULT_OK, intent);
    }
}
