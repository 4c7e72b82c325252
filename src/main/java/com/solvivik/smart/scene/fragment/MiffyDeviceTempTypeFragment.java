/*
 * Fragment that edits a temperature condition for one device datapoint: it shows the comparison
 * operators in a list and the value on a seek bar. It also replaces the incoming unit with the
 * device's display unit. Each operator click or user seek-bar move builds a new
 * DeviceConditionData and hands it to the host MiffyDeviceConditionDetailActivity, which must be
 * the host because getActivity() is cast to it. The condition lives in one field that each handler
 * replaces whole. Two flags note a user change so that initViews skips resetting the seek bar and
 * labels, and initViews clears them when it ends.
 */
package com.solvivik.smart.scene.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverex.smart.scene.business.util.TempUtil;
import com.calverex.smart.scene.device.databinding.DeviceTempTypeFragmentBinding;
import com.calverex.smart.scene.model.device.DeviceConditionData;
import com.calverex.smart.scene.model.device.ValueTypeData;
import com.calverex.smart.uispecs.component.SeekBar;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.activity.MiffyDeviceConditionDetailActivity;
import com.solvivik.smart.scene.adapter.MiffyDeviceValueAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

@SuppressLint("NonConstantResourceId")
public class MiffyDeviceTempTypeFragment extends BaseFragment<DeviceTempTypeFragmentBinding, SceneViewModel> {

    /**
     * Current condition, always replaced by a fresh copy rather than changed in place; it is null
     * after a system restore until initViews reads it back from the arguments.
     */
    private DeviceConditionData conditionData;

    /**
     * Set by onOperatorClick and read then cleared in initViews, so a refresh after an operator
     * choice keeps the seek bar and labels as they are.
     */
    boolean operatorSelected = false;
    /**
     * Set only by a user seek-bar move and, like operatorSelected, cleared at the end of
     * initViews.
     */
    boolean valueChanged = false;


    /**
     * Used by the system when it restores the fragment; the condition comes back from the
     * arguments.
     */
    public MiffyDeviceTempTypeFragment() {
    }

    /**
     * Keeps the condition both in the field and in the arguments under "conditionData", so the
     * no-argument constructor path can recover it in initViews.
     */
    public MiffyDeviceTempTypeFragment(DeviceConditionData conditionData) {
        this.conditionData = conditionData;
        Bundle arguments = new Bundle();
        arguments.putSerializable("conditionData", conditionData);
        setArguments(arguments);
    }

    @Override
    public void initViews() {
        // A null field means the fragment was recreated through the empty constructor, so the
        // arguments are the only source.
        if (conditionData == null) {
            conditionData = (DeviceConditionData) requireArguments().getSerializable("conditionData");
        }
        // The unit shown is looked up by device id and replaces whatever unit the incoming
        // condition carried; value, operators, range, scale and step are copied unchanged.
        String tempUnit = TempUtil.INSTANCE.getShowTempUnit(conditionData.getDeviceId());
        ValueTypeData valueTypeData = new ValueTypeData(
                conditionData.getValueTypeData().getValue(),
                conditionData.getValueTypeData().getOperators(),
                tempUnit,
                conditionData.getValueTypeData().getMin(),
                conditionData.getValueTypeData().getScale(),
                conditionData.getValueTypeData().getMax(),
                conditionData.getValueTypeData().getStep());
        // The host activity receives this unit-adjusted copy straight away, before the user
        // touches anything.
        conditionData = new DeviceConditionData(
                conditionData.getDeviceId(),
                conditionData.getDatapointType(),
                conditionData.getDatapointId(),
                conditionData.getDatapointName(),
                conditionData.getDeviceIcon(),
                valueTypeData,
                conditionData.getOtherTypeData(),
                conditionData.getEntityType(),
                conditionData.getExtraInfo(),
                conditionData.getMcGroups()
        );
        ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
        // Each operator is a pair of its name and whether it is selected.
        MiffyDeviceValueAdapter valueAdapter = new MiffyDeviceValueAdapter(conditionData.getValueTypeData().getOperators());
        valueAdapter.setOnItemClickListener((quickAdapter, view, position) -> onOperatorClick(valueAdapter, quickAdapter, view, position));
        binding.rvDeviceOperator.setAdapter(valueAdapter);
        // The seek bar's own popup is off; tvDeviceValue shows the number instead.
        binding.sbDeviceValue.setIndicatorPopupEnabled(false);
        binding.sbDeviceValue.setOnProgressChangeListener(new SeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic progress changes are ignored, so they neither mark valueChanged nor
                // republish the condition.
                if (!fromUser) return;
                binding.tvDeviceValue.setText(String.valueOf(progress));
                valueChanged = true;
                // Only the value is replaced, by the raw progress integer; scale and step are
                // passed through as they were.
                ValueTypeData valueTypeData = new ValueTypeData(
                        progress,
                        conditionData.getValueTypeData().getOperators(),
                        conditionData.getValueTypeData().getUnit(),
                        conditionData.getValueTypeData().getMin(),
                        conditionData.getValueTypeData().getScale(),
                        conditionData.getValueTypeData().getMax(),
                        conditionData.getValueTypeData().getStep());
                conditionData = new DeviceConditionData(
                        conditionData.getDeviceId(),
                        conditionData.getDatapointType(),
                        conditionData.getDatapointId(),
                        conditionData.getDatapointName(),
                        conditionData.getDeviceIcon(),
                        valueTypeData,
                        conditionData.getOtherTypeData(),
                        conditionData.getEntityType(),
                        conditionData.getExtraInfo(),
                        conditionData.getMcGroups()
                );
                ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Only reset the seek bar and labels when the refresh was not caused by user input
        if (!valueChanged && !operatorSelected) {
            // Step, min and max come from the condition before the value is placed, so the bar's
            // range matches the condition.
            binding.sbDeviceValue.setProgressType(0);
            binding.sbDeviceValue.setStep(conditionData.getValueTypeData().getStep());
            binding.sbDeviceValue.setMin(conditionData.getValueTypeData().getMin());
            binding.sbDeviceValue.setMax(conditionData.getValueTypeData().getMax());
            binding.sbDeviceValue.setProgress(conditionData.getValueTypeData().getValue(), false);

            binding.tvDeviceValue.setText(String.valueOf(conditionData.getValueTypeData().getValue()));
            binding.tvValueUnit.setText(conditionData.getValueTypeData().getUnit());

            // Number and unit are joined with no space, for example min 16 with unit "°C" gives
            // "16°C".
            binding.tvRangeStart.setText(conditionData.getValueTypeData().getMin() + conditionData.getValueTypeData().getUnit());
            binding.tvRangeEnd.setText(conditionData.getValueTypeData().getMax() + conditionData.getValueTypeData().getUnit());
        }
        // Cleared after use so that a later initViews resets the views unless another user change
        // happens first.
        operatorSelected = false;
        valueChanged = false;
    }

    /**
     * Rebuilds the operator list so only the clicked position is selected: for three operators and
     * position 1, the flags become false, true, false, with the names kept.
     */
    private void onOperatorClick(MiffyDeviceValueAdapter valueAdapter, BaseQuickAdapter quickAdapter, View view, int position) {
        operatorSelected = true;
        List<Pair<String, Boolean>> operators = conditionData.getValueTypeData().getOperators();
        List<Pair<String, Boolean>> newOperators = new ArrayList<>();
        for (int j = 0; j < operators.size(); j++) {
            newOperators.add(new Pair<>(operators.get(j).getFirst(), j == position));
        }
        // Replacing the adapter list redraws the selection marks.
        valueAdapter.setList(newOperators);
        // Value, unit, range, scale and step are kept, and only the operator list changes.
        ValueTypeData valueTypeData = new ValueTypeData(
                conditionData.getValueTypeData().getValue(),
                newOperators,
                conditionData.getValueTypeData().getUnit(),
                conditionData.getValueTypeData().getMin(),
                conditionData.getValueTypeData().getScale(),
                conditionData.getValueTypeData().getMax(),
                conditionData.getValueTypeData().getStep());
        conditionData = new DeviceConditionData(
                conditionData.getDeviceId(),
                conditionData.getDatapointType(),
                conditionData.getDatapointId(),
                conditionData.getDatapointName(),
                conditionData.getDeviceIcon(),
                valueTypeData,
                conditionData.getOtherTypeData(),
                conditionData.getEntityType(),
                conditionData.getExtraInfo(),
                conditionData.getMcGroups()
        );
        ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
    }

    /**
     * Supplies the binding whose views initViews configures.
     */
    @Override
    public DeviceTempTypeFragmentBinding createBinding(LayoutInflater inflater) {
        return DeviceTempTypeFragmentBinding.inflate(inflater);
    }
}
