/*
 * Lets the user pick a delay in hours, minutes and seconds and saves it as a delay action in the
 * scene from the Intent. The action is either appended or replaces the one at a given index. init
 * sets up three pickers and, when editing, loads the stored minutes and seconds back into them.
 * onHourChanged keeps the pickers consistent through resetPicker, and onSaveClick returns the
 * updated scene as the activity result.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.calverex.scene.core.bean.ActionBase;
import com.calverex.scene.core.protocol.b.usualimpl.DelayActionBuilder;
import com.calverex.smart.scene.action.databinding.DelayActivityBinding;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil;
import com.calverex.smart.widget.ThingPicker;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 延时页面
 */
@SuppressLint("NonConstantResourceId")
public class MiffyDelayActivity extends MiffySceneBaseActivity<DelayActivityBinding, SceneViewModel> {

    /**
     * An all-zero delay is rejected. Hours are folded into minutes because the action stores only
     * minutes and seconds: 1 h 30 min 15 s becomes minutes 90 and seconds 15.
     */
    private void onSaveClick(NormalScene scene, int delayIndex, View v) {

        if (binding.pickerHour.getValue() ==0 && binding.pickerMinute.getValue() ==0 && binding.pickerSecond.getValue() ==0){
            ToastUtil.showWarning(getString(R.string.scene_delay_not_zero) );
            return;
        }
        ActionBase actionBase = SceneBuildUtil.INSTANCE.buildAction("delay",new DelayActionBuilder().setMinutes(binding.pickerHour.getValue()*60+binding.pickerMinute.getValue()).setSeconds(binding.pickerSecond.getValue()));
        SceneAction delayAction = new SceneAction(actionBase);
        delayAction.setEntityName(getString(R.string.scene_delay));
        List<SceneAction> actions = scene.getActions();
        if (actions == null) actions = new ArrayList<>();
        // -1 appends a new delay. Any other value replaces that index, which must lie within the
        // action list.
        if (delayIndex ==-1){
            actions.add(delayAction);
        }else{
            actions.set(delayIndex,delayAction);
        }
        scene.setActions(actions);
        // The scene goes back to the caller under the same extra key init reads.
        setResult(Activity.RESULT_OK,new Intent()
                .putExtra("extra_scene_detail_data", scene));
        finish();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onHourChanged(ThingPicker picker,int oldVal,int newVal) {
        resetPicker(newVal);
    }

    //小时为最大值5时，分和秒只能为0
    private void resetPicker(int hour){
        // Shrinking the range to 0..0 with wrapping off leaves 0 as the only selectable value. The
        // else branch reopens 0–59 with wrapping.
        if (hour==5) {
            binding.pickerMinute.setValue(0);
            binding.pickerMinute.setMaxValue(0);
            binding.pickerMinute.setMinValue(0);
            binding.pickerMinute.setWrapSelectorWheel(false);
            binding.pickerSecond.setValue(0);
            binding.pickerSecond.setMaxValue(0);
            binding.pickerSecond.setMinValue(0);
            binding.pickerSecond.setWrapSelectorWheel(false);

        }else{
            binding.pickerMinute.setMaxValue(59);
            binding.pickerMinute.setMinValue(0);
            binding.pickerMinute.setWrapSelectorWheel(true);
            binding.pickerSecond.setMaxValue(59);
            binding.pickerSecond.setMinValue(0);
            binding.pickerSecond.setWrapSelectorWheel(true);
        }
    }



    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public DelayActivityBinding createBinding(LayoutInflater inflater) {
        return DelayActivityBinding.inflate(inflater);
    }

    @Override
    public void init() {
        // -1 marks a new delay; a non-negative index points at the action being edited.
        int delayIndex = getIntent().getIntExtra("extra_delay_index",-1);
        NormalScene scene = (NormalScene) getIntent().getSerializableExtra("extra_scene_detail_data");
        binding.toolbar
                .setTitle(R.string.scene_delay)
                .addBackAction(this::onBackClick)
                .addRightAction(new ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold, view -> onSaveClick(scene,delayIndex,view)));
        // Hours run 0–5. The formatters pad minutes and seconds to two digits, so 7 shows as 07.
        binding.pickerHour.setMaxValue(5);
        binding.pickerHour.setMinValue(0);
        binding.pickerHour.setWrapSelectorWheel(true);
        binding.pickerHour.setOnValueChangedListener(this::onHourChanged);
        binding.pickerMinute.setMaxValue(59);
        binding.pickerMinute.setMinValue(0);
        binding.pickerMinute.setWrapSelectorWheel(true);
        binding.pickerMinute.setFormatter(value -> String.format(Locale.getDefault(), "%02d",value));

        binding.pickerSecond.setMaxValue(59);
        binding.pickerSecond.setMinValue(0);
        binding.pickerSecond.setWrapSelectorWheel(true);
        binding.pickerSecond.setFormatter(value -> String.format(Locale.getDefault(), "%02d",value));

        // Restoring happens only when the index is inside the action list and that action's
        // executor is delay.
        if (scene != null && delayIndex >-1){
            if (scene.getActions()!= null && scene.getActions().size()>delayIndex){
                SceneAction delayAction = scene.getActions().get(delayIndex);
                if (delayAction !=null && "delay".equals(delayAction.actionExecutor())){
                    int delayMinutes =0;
                    int delaySeconds = 0;
                    // Each field is parsed separately. A missing or non-numeric value throws, is
                    // logged, and leaves that field at 0.
                    try {
                        delayMinutes = Integer.parseInt(Objects.requireNonNull(Objects.requireNonNull(delayAction.executorProperty()).get("minutes")).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        delaySeconds = Integer.parseInt(Objects.requireNonNull(Objects.requireNonNull(delayAction.executorProperty()).get("seconds")).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stored minutes split back into hours and minutes, so 90 gives hour 1 and
                    // minute 30. resetPicker runs last so that a restored hour of 5 forces minutes
                    // and seconds to 0.
                    int localHour = delayMinutes /60;
                    int localMinute = delayMinutes%60;
                    int localSecond = delaySeconds;
                    binding.pickerHour.setValue(localHour);
                    binding.pickerMinute.setValue(localMinute);
                    binding.pickerSecond.setValue(localSecond);
                    resetPicker(localHour);

                }
            }
        }
    }
}
