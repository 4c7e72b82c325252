/*
 * Edits one timer condition of a scene: a time picker sets the time of day, and a repeat cell
 * opens MiffyTimerOptionActivity to choose the repeat days. The TimerExpression in timer holds all
 * the editing state. init loads it from the condition at "extra_timer_index" or from a default.
 * The picker listener and the option screen's result each replace it with one field changed, and
 * saveTimerCondition turns it into a timer condition. The edited scene goes back as the RESULT_OK
 * payload under "extra_timer_data", the same key it arrived under.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.Nullable;

import com.calverex.scene.core.bean.ConditionBase;
import com.calverex.scene.core.protocol.b.usualimpl.TimingConditionBuilder;
import com.calverex.smart.scene.business.extensions.ConditionExtensionKt;
import com.calverex.smart.scene.business.extensions.SceneExtensionKt;
import com.calverex.smart.scene.business.extensions.TimerExpression;
import com.calverex.smart.scene.business.util.ConfigUtil;
import com.calverex.smart.scene.condition.databinding.TimerActivityBinding;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.EffectiveType;
import com.calverex.smart.scene.model.constant.TimerType;
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

/**
 * 定时设定
 */
@SuppressLint("NonConstantResourceId")
public class MiffyTimerActivity extends MiffySceneBaseActivity<TimerActivityBinding, SceneViewModel> {

    /**
     * Date, time zone id, loops string and HH:mm time being edited; every change builds a new
     * TimerExpression that copies the other three fields.
     */
    private TimerExpression timer;

    private void saveTimerCondition(NormalScene sceneDetailData, int position, View view) {
        String time;
        SceneBuildUtil sceneBuildUtil = SceneBuildUtil.INSTANCE;
        TimingConditionBuilder timingConditionBuilder = new TimingConditionBuilder();
        // A null date, loops or time is passed to the builder as an empty string, while the time
        // zone id is passed as is.
        String date = this.timer.getDate() == null ? "" : this.timer.getDate();
        String loops = this.timer.getLoops() == null ? "" : this.timer.getLoops();
        if (this.timer.getTime() != null) {
            time = this.timer.getTime();
        } else {
            time = "";
        }
        ConditionBase buildCondition = sceneBuildUtil.buildCondition("timer", timingConditionBuilder.setDate(date).setLoops(loops).setTime(time).setTimeZoneId(this.timer.getTimeZoneId()));
        SceneCondition sceneCondition = new SceneCondition(buildCondition);
        sceneCondition.setEntityName(getString(R.string.timer));
        // The display text uses the raw time string, not the empty-string substitute used for the
        // builder.
        sceneCondition.setExprDisplay(this.timer.getTime());
        // A screen opened without a scene throws a NullPointerException here instead of saving.
        Objects.requireNonNull(sceneDetailData);

        List<SceneCondition> conditions = sceneDetailData.getConditions();
        if (conditions == null) {
            conditions = new ArrayList<>();
        }
        // -1, the default when no index was passed, appends a new condition; any other value
        // replaces the condition at that index, so an edited condition keeps its position.
        if (position == -1) {
            conditions.add(sceneCondition);
        } else {
            conditions.set(position, sceneCondition);
        }
        sceneDetailData.setConditions(conditions);
        Intent intent = new Intent();
        intent.putExtra("extra_timer_data", sceneDetailData);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onBackClick(View view) {
        // No result is set, so the caller gets the default cancelled result and the edit is
        // dropped.
        finish();
    }

    private void onLoopClick(View view) {
        // Request code 1001 routes the reply to onActivityResult, and the NeedTip ordinal makes
        // the option screen show its tip line.
        startActivityForResult(new Intent(this, MiffyTimerOptionActivity.class).putExtra("extra_loops_type", this.timer.getLoops()).putExtra("extra_type_effective_period", EffectiveType.NeedTip.ordinal()), 1001);
    }

    private void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        // Locale.US keeps the digits ASCII; for example 9 and 5 give "09:05", the form that init
        // later splits on the colon.
        String time = String.format(Locale.US, "%02d", hourOfDay) + ":" + String.format(Locale.US, "%02d", minute);
        this.timer = new TimerExpression(this.timer.getDate(), this.timer.getTimeZoneId(), this.timer.getLoops(), time);
    }

    @Override
    public void init() {
        String date;
        int timerIndex = getIntent().getIntExtra("extra_timer_index", -1);
        NormalScene sceneDetailData = (NormalScene) getIntent().getSerializableExtra("extra_timer_data");
        // The condition is read only when the scene exists, the index is at least 0 and inside the
        // conditions list, and the condition's first expr element is a Map; otherwise timer stays
        // null and gets the default below.
        if (!(sceneDetailData == null || timerIndex <= -1 || sceneDetailData.getConditions() == null || sceneDetailData.getConditions().size() <= timerIndex || sceneDetailData.getConditions().get(timerIndex) == null || sceneDetailData.getConditions().get(timerIndex).getExpr() == null || sceneDetailData.getConditions().get(timerIndex).getExpr().size() <= 0 || !(sceneDetailData.getConditions().get(timerIndex).getExpr().get(0) instanceof Map))) {
            Map map = (Map) sceneDetailData.getConditions().get(timerIndex).getExpr().get(0);
            // An empty map also leaves timer null. Missing keys default to an empty string, except
            // the time zone, which falls back to the device's default zone id.
            if (map != null && map.size() > 0) {
                if (map.get("date") == null) {
                    date = "";
                } else {
                    date = (String) map.get("date");
                }

                String timeZoneId;
                if (map.get("timeZoneId") == null) {
                    timeZoneId = TimeZone.getDefault().getID();
                } else {
                    Object storedZoneId = map.get("timeZoneId");
                    Objects.requireNonNull(storedZoneId);
                    timeZoneId = (String) storedZoneId;
                }
                String loops;
                if (map.get("loops") == null) {
                    loops = "";
                } else {
                    loops = (String) map.get("loops");
                }

                String time;
                if (map.get("time") == null) {
                    time = "";
                } else {
                    time = (String) map.get("time");
                }
                this.timer = new TimerExpression(date, timeZoneId, loops, time);

            }
        }
        // This one fallback covers a new timer, an out-of-range index and an unreadable expression
        // alike.
        if (this.timer == null) {
            this.timer = ConditionExtensionKt.getDefaultTimer(this);
        }
        binding.toolbar.setTitle(R.string.timer).addBackAction(this::onBackClick).addRightAction(new ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold, (view) -> saveTimerCondition(sceneDetailData, timerIndex, view)));
        String type;
        // Predefined loop strings map to a string resource label, and any other string gets a
        // custom subtitle; a null loops string throws at requireNonNull.
        if (TimerType.Companion.getTypes().contains(this.timer.getLoops())) {
            type = getString(ConditionExtensionKt.getTimerTypeMap().get(this.timer.getLoops()).intValue());
        } else {
            String loops = this.timer.getLoops();
            Objects.requireNonNull(loops);
            type = SceneExtensionKt.getCustomTimerSubtitle(this, loops);
        }
        binding.cellLoop.setInfoText(type);
        binding.cellLoop.setOnClickListener(this::onLoopClick);
        // The 12- or 24-hour display follows the app's time-mode setting.
        binding.pickerTime.setIs24HourView(Boolean.valueOf(ConfigUtil.INSTANCE.isTime24Mode(this)));
        binding.pickerTime.setOnTimeChangedListener(this::onTimeChanged);
        Calendar now = Calendar.getInstance();
        String time = this.timer.getTime();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        // With a stored time such as "07:30" the picker starts at 7:30; with an empty one it
        // starts at the current hour and minute.
        if (!TextUtils.isEmpty(time)) {
            hour = Integer.parseInt(time.split(":")[0]);
            minute = Integer.parseInt(time.split(":")[1]);
        }
        binding.pickerTime.setHour(hour);
        binding.pickerTime.setMinute(minute);

    }

    @Override
    public TimerActivityBinding createBinding(LayoutInflater layoutInflater) {
        return TimerActivityBinding.inflate(layoutInflater);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        String type;
        super.onActivityResult(requestCode, resultCode, data);
        // The reply is applied only for RESULT_OK from request 1001 with data; only loops changes,
        // and the subtitle is recomputed the same way as in init.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001 && data != null) {
                this.timer = new TimerExpression(this.timer.getDate(), this.timer.getTimeZoneId(), data.getStringExtra("extra_loops_type"), this.timer.getTime());
                if (TimerType.Companion.getTypes().contains(this.timer.getLoops())) {
                    type = getString(ConditionExtensionKt.getTimerTypeMap().get(this.timer.getLoops()).intValue());
                } else {
                    String loops = this.timer.getLoops();
                    Objects.requireNonNull(loops);
                    type = SceneExtensionKt.getCustomTimerSubtitle(this, loops);
                }
                binding.cellLoop.setInfoText(type);
            }
        }
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }
}
