/*
 * Shows a timer's repeat days as one row per character of a loops string such as "0100000", lets
 * taps flip each day, and hands the rebuilt string back as the RESULT_OK payload under
 * "extra_loops_type". init turns the incoming string into the rows held by optionAdapter.
 * onOptionItemClick toggles a row's "checked" value in the adapter data, and feedBackTimeLoop
 * joins the values back together in row order. The result is set on both the toolbar back action
 * and the system back press, just before the screen closes.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverex.smart.scene.business.util.UIUtil;
import com.calverex.smart.scene.condition.databinding.TimerOptionActivityBinding;
import com.calverex.smart.scene.model.constant.EffectiveType;
import com.calverex.smart.scene.model.constant.TimerType;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.MiffyTimerOptionAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 重复
 */
@SuppressLint("NonConstantResourceId")
public class MiffyTimerOptionActivity extends MiffySceneBaseActivity<TimerOptionActivityBinding, SceneViewModel> {

    private MiffyTimerOptionAdapter optionAdapter;

    /**
     * Each row's value is appended as is, so a Character from the input and a String written by a
     * tap both add one digit; with seven rows where only rows 0 and 1 are set to 1, the result is
     * "1100000".
     */
    private void feedBackTimeLoop() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < optionAdapter.getData().size(); i++) {
            Object checked = optionAdapter.getData().get(i).get("checked");
            Objects.requireNonNull(checked);
            stringBuilder.append(checked);
        }
        Intent intent = new Intent();
        intent.putExtra("extra_loops_type", stringBuilder.toString());
        setResult(RESULT_OK, intent);
    }

    private void onBackClick(View view) {
        feedBackTimeLoop();
        finish();
    }

    private void onOptionItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        List<Map<String, Object>> data = optionAdapter.getData();
        Map<String, Object> map = data.get(position);
        Object checked = map.get("checked");
        Objects.requireNonNull(checked);
        // toString lets the comparison work both for the initial Character and for the String
        // written by earlier taps; any value other than "1" becomes "1".
        map.put("checked", "1".equals(checked.toString()) ? "0" : "1");
        data.set(position, map);
        // Setting the list again makes the adapter redraw the changed row.
        optionAdapter.setList(data);
    }
    @Override
    public void init() {
        UIUtil.INSTANCE.initSystemBarColor(this, ContextCompat.getColor(this, R.color.thing_theme_color_b1));
        // The default of -1 never equals an ordinal, so the tip shows only when the caller asks
        // for NeedTip.
        boolean needTip = getIntent().getIntExtra("extra_type_effective_period", -1) == EffectiveType.NeedTip.ordinal();
        binding.tvTimerOptionTip.setVisibility(needTip ? View.VISIBLE : View.GONE);

        String loops;
        // A missing or empty extra falls back to the repeat-once pattern.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_loops_type"))) {
            loops = getIntent().getStringExtra("extra_loops_type");
        } else {
            loops = TimerType.MODE_REPEAT_ONCE.getType();
        }
        int[] weekdayLabels = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};
        List< Map<String, Object>> rows = new ArrayList <>();
        // One row per character, and index i takes weekday label weekdayLabels[i]. The loops string must be
        // at most seven characters, Sunday first.
        for (int i = 0; i < loops.length(); i++) {
            Map  row = new HashMap();
            row.put("weekday", weekdayLabels[i]);
            row.put("checked", loops.charAt(i));
            rows.add(row);
        }
        // A background color of 0 is fully transparent.
        binding.toolbar.setTitle(R.string.repeat).addBackAction(this::onBackClick).setToolbarBackgroundColor(0).hideTitleBarLine();
        optionAdapter = new MiffyTimerOptionAdapter(rows);
        optionAdapter.setOnItemClickListener((adapter, view, position) -> onOptionItemClick(adapter, view, position));
        binding.rvTimerOption.setAdapter(optionAdapter);
    }

    @Override
    public TimerOptionActivityBinding createBinding(LayoutInflater layoutInflater) {
        return TimerOptionActivityBinding.inflate(layoutInflater);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity, or the caller would not
        // receive it.
        feedBackTimeLoop();
        super.onBackPressed();
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }
}
