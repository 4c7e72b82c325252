/*
 * Edits a numeric device condition for a scene: the chosen comparison operator plus a value
 * entered through a countdown time picker, a seek bar, or the keyboard on the value text. The
 * fragment keeps one DeviceConditionData that it never changes in place; each edit builds a new
 * ValueTypeData with only the value or the operator list changed, wraps it in a new
 * DeviceConditionData, stores that in conditionData and hands it to the host activity through
 * setConditionData. initViews reads the datapoint's schema to fill either the picker or the seek
 * bar, and wires a keyboard listener that checks the typed text each time the keyboard closes
 * after the first. The host must be a MiffyDeviceConditionDetailActivity, because every edit casts
 * getActivity() to it, and it forwards touches through dispatchTouchFromActivity so taps outside
 * the text field can close the keyboard.
 */
package com.solvivik.smart.scene.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverex.smart.scene.business.util.DeviceUtil;
import com.calverex.smart.scene.business.util.TempUtil;
import com.calverex.smart.scene.business.util.TimeUtil;
import com.calverex.smart.scene.business.util.keyboard.KeyboardStateObserver;
import com.calverex.smart.scene.device.databinding.DeviceValueTypeFragmentBinding;
import com.calverex.smart.scene.device.datapoint.detail.DeviceValueTypeFragmentBridge;
import com.calverex.smart.scene.model.constant.DeviceDpValueType;
import com.calverex.smart.scene.model.device.DeviceConditionData;
import com.calverex.smart.scene.model.device.SchemaExt;
import com.calverex.smart.scene.model.device.ValueTypeData;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.NumberPicker;
import com.calverex.smart.uispecs.component.SeekBar;
import com.calverex.smart.uispecs.component.util.PercentUtils;
import com.calverex.smart.uispecs.component.util.TimeTransferUtils;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.activity.MiffyDeviceConditionDetailActivity;
import com.solvivik.smart.scene.adapter.MiffyDeviceValueAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Gets its view binding and SceneViewModel through BaseFragment, and implements the bridge whose
 * dispatchTouchFromActivity is how the activity passes touches down.
 */
@SuppressLint("NonConstantResourceId")
public class MiffyDeviceValueTypeFragment extends BaseFragment<DeviceValueTypeFragmentBinding, SceneViewModel> implements DeviceValueTypeFragmentBridge{

    /**
     * Working copy of the condition; each edit replaces it with a new instance, and that same
     * instance is handed to the activity, so the two match after every edit.
     */
    private DeviceConditionData conditionData;
    /**
     * Starts true so the first onKeyboardHide callback only clears this flag and skips validation;
     * every later hide runs the range and step checks.
     */
    private boolean isFirstKeyboardHide = true;
    /**
     * Built in initViews, attached to the value text while the keyboard is shown and detached when
     * it hides, so the lone "." or "+" cleanup only runs while typing.
     */
    private TextWatcher textWatcher;

    /**
     * Only stores the condition to edit; views are filled later in initViews.
     */
    public MiffyDeviceValueTypeFragment(DeviceConditionData data) {
        conditionData = data;
    }

    /**
     * Inflates the layout's generated binding with no parent container.
     */
    @Override
    public DeviceValueTypeFragmentBinding createBinding(LayoutInflater layoutInflater) {
        return DeviceValueTypeFragmentBinding.inflate(layoutInflater);
    }

    /**
     * Takes a touch the activity received and the view that holds it; when the keyboard is up and
     * the touch falls outside that EditText, asks the input method to hide the keyboard and
     * returns true, otherwise returns false and does nothing. The window token comes from this
     * fragment's root view, so requireView throws if this runs before the view exists.
     */
    @Override
    public boolean dispatchTouchFromActivity(@NotNull MotionEvent ev, @Nullable View view) {
        if (isShouldHideKeyboard(view, ev)) {
            hideKeyboard(requireView().getWindowToken());
            return true;
        }
        return false;
    }

    /**
     * Fills the countdown time picker with the stored max, min and value, and routes the hour,
     * minute and second wheels to their own handlers. isCountDown true, from the "countdown" input
     * type, sets time type 0; false, from "countdown1", sets 1.
     */
    private void inputPickerData(ValueTypeData valueTypeData, boolean isCountDown) {

        binding.timeNumberPicker.setTimeType( !isCountDown ? 1 : 0);
        // Each picker value is parsed as an int before TimeUtil turns it into display text, so a
        // non-numeric value here would throw NumberFormatException.
        binding.timeNumberPicker.setFormatter(value -> {
            return TimeUtil.INSTANCE.secondToShowText(Integer.parseInt(value));
        });
        binding.timeNumberPicker.setMaxValue(valueTypeData.getMax());
        binding.timeNumberPicker.setMinValue(valueTypeData.getMin());
        binding.timeNumberPicker.setCurrentValue(valueTypeData.getValue());

        // The wheels are found by id inside the composite picker; every wheel's handler rereads
        // all three, so changing any one saves the combined value.
        NumberPicker hourNumberPicker = binding.timeNumberPicker.findViewById(R.id.np_hour);
        hourNumberPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            onHourChanged(numberPicker, oldVal, newVal);
        });

        NumberPicker minNumberPicker = binding.timeNumberPicker.findViewById(R.id.np_minute);
        minNumberPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            onMinuteChanged(numberPicker, oldVal, newVal);
        });

        NumberPicker secondNumberPicker = binding.timeNumberPicker.findViewById(R.id.np_second);
        secondNumberPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            onSecondChanged(numberPicker, oldVal, newVal);
        });
    }

    /**
     * Reads the hour, minute and second wheels and passes them in that order to
     * TimeTransferUtils.hmsToS, whose int result becomes the stored condition value.
     */
    private int getCountDownValue() {

        NumberPicker hourNumberPicker = binding.timeNumberPicker.findViewById(R.id.np_hour);
        int hour = hourNumberPicker.getValue();

        NumberPicker minNumberPicker = binding.timeNumberPicker.findViewById(R.id.np_minute);
        int minute = minNumberPicker.getValue();

        NumberPicker secondNumberPicker = binding.timeNumberPicker.findViewById(R.id.np_second);
        int second = secondNumberPicker.getValue();

        return TimeTransferUtils.hmsToS(new int[]{hour, minute, second});
    }

    /**
     * Minute wheel handler; like the hour and second handlers it ignores its arguments and saves
     * the value built from all three wheels, copying operators, unit, min, scale, max and step
     * unchanged.
     */
    private void onMinuteChanged(NumberPicker numberPicker, int oldVal, int newVal) {
        ValueTypeData newValueTypeData = new ValueTypeData(getCountDownValue(),
                conditionData.getValueTypeData().getOperators(), conditionData.getValueTypeData().getUnit(),
                conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(),
                conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
        // The constructor takes the fields in a fixed order with the new value data sixth; every
        // rebuild in this class keeps that order so nothing else in the condition changes.
        conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(),
                conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(),
                newValueTypeData, conditionData.getOtherTypeData(),
                conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
        ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
    }

    /**
     * Hour wheel handler, saving the same combined value as the minute and second handlers.
     */
    private void onHourChanged(NumberPicker numberPicker, int oldVal, int newVal) {
        ValueTypeData newValueTypeData = new ValueTypeData(getCountDownValue(),
                conditionData.getValueTypeData().getOperators(), conditionData.getValueTypeData().getUnit(),
                conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(),
                conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
        conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(),
                conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(),
                newValueTypeData, conditionData.getOtherTypeData(),
                conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
        ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
    }

    /**
     * Second wheel handler, with the same combined save as the other two.
     */
    private void onSecondChanged(NumberPicker numberPicker, int oldVal, int newVal) {
        ValueTypeData newValueTypeData = new ValueTypeData(getCountDownValue(),
                conditionData.getValueTypeData().getOperators(), conditionData.getValueTypeData().getUnit(),
                conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(),
                conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
        conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(),
                conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(),
                newValueTypeData, conditionData.getOtherTypeData(),
                conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
        ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
    }

    /**
     * Sets up the operator list, the seek bar and its listener, then picks the time picker or the
     * seek bar from the schema input type, and last installs the keyboard show and hide listener.
     * The seek bar listener is attached before inputSeekData sets the starting progress, which is
     * why it ignores changes not made by the user.
     */
    @Override
    public void initViews() {
        // The adapter shows the operator pairs as stored, each a label with a selected flag; taps
        // go to onOperatorSelected, which replaces the list.
        MiffyDeviceValueAdapter operatorAdapter = new MiffyDeviceValueAdapter(conditionData.getValueTypeData().getOperators());
        operatorAdapter.setOnItemClickListener((adapter, view, position) -> {
            onOperatorSelected(operatorAdapter, adapter, view, position);
        });
        binding.rvDeviceOperator.setAdapter(operatorAdapter);
        // The bar's own popup indicator is turned off; the listener writes the value into
        // tvDeviceValue when that view is visible.
        binding.sbDeviceValue.setIndicatorPopupEnabled(false);
        binding.sbDeviceValue.setOnProgressChangeListener(new SeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Progress set by code, including the starting setProgress calls in inputSeekData,
                // must not be saved as an edit, so only user drags go on.
                if (!fromUser) {
                    return;
                }
                // The schema is looked up again on every drag by device id and datapoint id; when
                // none is found the progress is saved as the raw value.
                SchemaExt schemaExt = DeviceUtil.INSTANCE.getSchemaMap(conditionData.getDeviceId()).get(conditionData.getDatapointId());
                if (schemaExt != null) {
                    // For "percent" the bar runs 0 to 100 and the progress is a percent, which
                    // percentToValue maps back into the raw min to max range before saving.
                    if ("percent".equals(schemaExt.getInputType())) {
                        ValueTypeData newValueTypeData = new ValueTypeData(com.calverex.smart.uispecs.component.util.PercentUtils.percentToValue(value, conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax()),
                                conditionData.getValueTypeData().getOperators(), conditionData.getValueTypeData().getUnit(),
                                conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(),
                                conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
                        // Same copy-and-push as the picker handlers, carrying the mapped value.
                        conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(),
                                conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(),
                                newValueTypeData, conditionData.getOtherTypeData(),
                                conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
                        ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
                    } else if ("percent1".equals(schemaExt.getInputType())) {
                        // For "percent1" the bar starts at 1 and the inverse is
                        // percentToValueFromOne, matching valueToPercentFromOne used when the bar
                        // was filled.
                        ValueTypeData newValueTypeData = new ValueTypeData(com.calverex.smart.uispecs.component.util.PercentUtils.percentToValueFromOne(value, conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax()),
                                conditionData.getValueTypeData().getOperators(), conditionData.getValueTypeData().getUnit(),
                                conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(),
                                conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
                        conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(),
                                conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(),
                                newValueTypeData, conditionData.getOtherTypeData(),
                                conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
                        ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
                    } else {
                        // Any other input type saves the progress as is, since the bar was given
                        // the datapoint's own min, max, step and scale.
                        ValueTypeData newValueTypeData = new ValueTypeData(value,
                                conditionData.getValueTypeData().getOperators(), conditionData.getValueTypeData().getUnit(),
                                conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(),
                                conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
                        conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(),
                                conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(),
                                newValueTypeData, conditionData.getOtherTypeData(),
                                conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
                        ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
                    }
                } else {
                    ValueTypeData newValueTypeData = new ValueTypeData(value,
                            conditionData.getValueTypeData().getOperators(), conditionData.getValueTypeData().getUnit(),
                            conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(),
                            conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
                    conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(),
                            conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(),
                            newValueTypeData, conditionData.getOtherTypeData(),
                            conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
                    ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
                }
                // The text is hidden for the bright and temp styles, so it is only refreshed when
                // shown; percent types show the bare percent, others the raw progress formatted
                // with the datapoint's scale and unit.
                if (binding.tvDeviceValue.getVisibility() == View.VISIBLE) {
                    binding.tvDeviceValue.setText(schemaExt != null && ("percent".equals(schemaExt.getInputType()) || "percent1".equals(schemaExt.getInputType())) ? String.valueOf(value) : TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(value),
                            conditionData.getValueTypeData().getScale(),
                            conditionData.getValueTypeData().getUnit(),
                            false,
                            false));
                }
                // Any drag clears the step tip that a typed value may have shown.
                binding.tvValueTip.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Colors come from the theme's B6 palette; progress type 0 is a default that inputSeekData
        // switches to 1 for percent types.
        binding.sbDeviceValue.setThumbColor(Color.WHITE, ThingTheme.INSTANCE.B6().getN5());
        binding.sbDeviceValue.setIndicatorTextColor(ThingTheme.INSTANCE.B6().N5().getN1());
        binding.sbDeviceValue.setTrackColor(ThingTheme.INSTANCE.B6().getN7());
        binding.sbDeviceValue.setProgressType(0);
        // The schema decides the widget: "countdown" and "countdown1" show the time picker and
        // hide the seek bar, any other input type does the reverse, so exactly one of the two is
        // filled.
        SchemaExt schemaExt = DeviceUtil.INSTANCE.getSchemaMap(conditionData.getDeviceId()).get(conditionData.getDatapointId());
        if (schemaExt != null) {
            binding.clPicker.setVisibility( "countdown".equals(schemaExt.getInputType()) || "countdown1".equals(schemaExt.getInputType()) ? View.VISIBLE : View.GONE);
            binding.clSeek.setVisibility( binding.clPicker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            if (binding.clPicker.getVisibility() == View.VISIBLE) {
                // The flag is true only for "countdown", which makes inputPickerData choose time
                // type 0.
                inputPickerData(conditionData.getValueTypeData(), "countdown".equals(schemaExt.getInputType()));
            }
            if (binding.clSeek.getVisibility() == View.VISIBLE) {
                inputSeekData(conditionData.getValueTypeData(), schemaExt.getInputType(), schemaExt.getInputStyle());
            }
        } else {
            // Without a schema the seek bar is filled as a plain number with labels and no icons,
            // since both input type and style are null.
            inputSeekData(conditionData.getValueTypeData(), null, null);
        }
        // The keyboard listener uses the activity and context, so it is only wired while the
        // fragment is attached.
        if (isAdded()) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A lone "." or "+" is cleared as soon as it is typed, so the text never
                    // starts with either; a lone "-" stays and is treated as empty when the
                    // keyboard hides.
                    if (s.length() == 1 && (s.charAt(0) == '.' || s.charAt(0) == '+')) {
                        binding.tvDeviceValue.setText("");
                    }
                }
            };
            // Editing style follows the keyboard: on show the value gets the red background and
            // accent color and the watcher is attached; on hide the style is restored and the
            // typed text is checked and saved.
            KeyboardStateObserver.Companion.getKeyboardStateObserver(requireActivity())
                    .setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                        @Override
                        public void onKeyboardShow() {
                            binding.tvDeviceValue.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.scene_bg_display_value_red));
                            binding.tvDeviceValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.thing_theme_color_m1));
                            binding.tvDeviceValue.addTextChangedListener(textWatcher);
                        }

                        @Override
                        public void onKeyboardHide() {
                            // The first hide is skipped; later hides validate.
                            if (!isFirstKeyboardHide) {
                                binding.tvDeviceValue.removeTextChangedListener(textWatcher);
                                binding.tvDeviceValue.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.scene_bg_display_value_black));
                                binding.tvDeviceValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.thing_theme_color_b6_n1));
                                // From here max doubles as the result: every branch below leaves
                                // the value to store in max, and outOfRange decides whether the
                                // tip is shown.
                                boolean outOfRange = false;
                                int max = conditionData.getValueTypeData().getMax();
                                int min = conditionData.getValueTypeData().getMin();
                                // The value type comes from DeviceUtil, apart from the schema
                                // input type the seek bar used; for the two percent types the
                                // bounds become percents so they can be compared with the typed
                                // number.
                                DeviceDpValueType type = DeviceUtil.INSTANCE.getDeviceDpValueType(
                                        conditionData.getDeviceId(), conditionData.getDatapointId());
                                if (type == DeviceDpValueType.DP_VALUE_TYPE_PERCENT) {
                                    max = com.calverex.smart.scene.business.util.PercentUtil.INSTANCE.valueToPercent(conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax());
                                    min = com.calverex.smart.scene.business.util.PercentUtil.INSTANCE.valueToPercent(conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax());
                                } else if (type == DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1) {
                                    max = com.calverex.smart.scene.business.util.PercentUtil.INSTANCE.valueToPercentFromOne(conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax());
                                    min = com.calverex.smart.scene.business.util.PercentUtil.INSTANCE.valueToPercentFromOne(conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax());
                                }
                                // Empty text, or a lone "-", is not parsed and goes to the else
                                // branch, which stores min.
                                if (!TextUtils.isEmpty(Objects.requireNonNull(binding.tvDeviceValue.getText()).toString()) &&
                                        !(binding.tvDeviceValue.getText().toString().length() == 1 && binding.tvDeviceValue.getText().toString().contains("-"))) {
                                    // min is the fallback when parsing throws, so text that does
                                    // not parse acts like typing the lowest value.
                                    int value = min;
                                    try {
                                        // Scales the typed decimal to the raw integer (percent types stay unscaled). The cast
                                        // truncates toward zero, so with scale 1, "23.5" gives 235
                                        // and "23.56" also gives 235. Text that does not parse
                                        // leaves value at min.
                                        value = (int) ((Double.parseDouble(binding.tvDeviceValue.getText().toString()))*(type == DeviceDpValueType.DP_VALUE_TYPE_PERCENT || type == DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1 ? 1 : Math.pow(10, conditionData.getValueTypeData().getScale())));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Above the range the result stays at max and no tip is shown;
                                    // below it the result becomes min, also with no tip. With min
                                    // 0 and max 1000, typing 2000 stores 1000.
                                    if (value > max) {
                                        outOfRange = false;
                                    } else if (value < min) {
                                        max = min;
                                        outOfRange = false;
                                    } else {
                                        // Walks the raw steps from min to max, turning each into a
                                        // percent first for percent types. An exact match keeps
                                        // the value with no tip; the first step above the value
                                        // becomes the result and shows the tip. With scale 1, min
                                        // 0, max 1000 and step 5, "23.7" gives 237, which passes
                                        // step 235 and stops at 240, so 240 is stored, shown as
                                        // "24.0", and the tip appears.
                                        boolean notFound = true;
                                        // Snap the entered value up to the next valid step
                                        for (int i = conditionData.getValueTypeData().getMin(); i <= conditionData.getValueTypeData().getMax(); i = i + conditionData.getValueTypeData().getStep()) {
                                            int percentValue = i;
                                            if (type == DeviceDpValueType.DP_VALUE_TYPE_PERCENT) {
                                                percentValue = com.calverex.smart.scene.business.util.PercentUtil.INSTANCE.valueToPercent(i,
                                                        conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax());
                                            } else if (type == DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1) {
                                                percentValue = com.calverex.smart.scene.business.util.PercentUtil.INSTANCE.valueToPercentFromOne(i,
                                                        conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax());
                                            }
                                            if (value == percentValue) {
                                                max = value;
                                                notFound = false;
                                                break;
                                            } else if (value < percentValue) {
                                                max = percentValue;
                                                notFound = false;
                                                outOfRange = true;
                                                break;
                                            } else {
                                                // When the value lies past the last step that fits
                                                // under max, the loop stops with max unchanged, so
                                                // the top of the range is stored and the tip shown.
                                                // With min 0, max 1000 and step 300 the steps are 0,
                                                // 300, 600 and 900; typing 950 reaches 900, finds
                                                // 1200 beyond 1000, and stores 1000.
                                                if (i + conditionData.getValueTypeData().getStep() > conditionData.getValueTypeData().getMax()) {
                                                    notFound = false;
                                                    outOfRange = true;
                                                    break;
                                                }
                                            }
                                        }
                                        // If the loop finishes without a break, the typed value is
                                        // stored as it is.
                                        if(notFound) {
                                            max = value;
                                            outOfRange = false;
                                        }
                                    }
                                } else {
                                    // Empty or lone "-" text resets the stored value to min.
                                    max = min;
                                    outOfRange = false;
                                }
                                // Percent types show the result as a whole percent and save it
                                // mapped back into the raw range, each with the inverse of the
                                // mapping used for its bounds.
                                if (type == DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1 ||
                                        type == DeviceDpValueType.DP_VALUE_TYPE_PERCENT) {
                                    binding.tvDeviceValue.setText(String.valueOf(max));
                                    if (type == DeviceDpValueType.DP_VALUE_TYPE_PERCENT) {
                                        ValueTypeData newValueTypeData = new ValueTypeData(PercentUtils.percentToValue(max, conditionData.getValueTypeData().getMin(),
                                                conditionData.getValueTypeData().getMax()), conditionData.getValueTypeData().getOperators(),
                                                conditionData.getValueTypeData().getUnit(), conditionData.getValueTypeData().getMin(),
                                                conditionData.getValueTypeData().getScale(), conditionData.getValueTypeData().getMax(),
                                                conditionData.getValueTypeData().getStep());
                                        conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(),
                                                conditionData.getDatapointId(), conditionData.getDatapointName(),
                                                conditionData.getDeviceIcon(), newValueTypeData,
                                                conditionData.getOtherTypeData(), conditionData.getEntityType(),
                                                conditionData.getExtraInfo(), conditionData.getMcGroups());
                                        ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
                                    } else {
                                        ValueTypeData newValueTypeData = new ValueTypeData(PercentUtils.percentToValueFromOne(max, conditionData.getValueTypeData().getMin(),
                                                conditionData.getValueTypeData().getMax()), conditionData.getValueTypeData().getOperators(),
                                                conditionData.getValueTypeData().getUnit(), conditionData.getValueTypeData().getMin(),
                                                conditionData.getValueTypeData().getScale(), conditionData.getValueTypeData().getMax(),
                                                conditionData.getValueTypeData().getStep());
                                        conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(),
                                                conditionData.getDatapointId(), conditionData.getDatapointName(),
                                                conditionData.getDeviceIcon(), newValueTypeData,
                                                conditionData.getOtherTypeData(), conditionData.getEntityType(),
                                                conditionData.getExtraInfo(), conditionData.getMcGroups());
                                        ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
                                    }
                                } else {
                                    // Other types divide the raw result by ten to the power of the
                                    // scale and print that many decimals with Locale.ROOT, so the
                                    // decimal mark is a dot; with scale 1, 240 prints as "24.0".
                                    float realMaxValue = (float) (max*Math.pow(0.1, conditionData.getValueTypeData().getScale()));
                                    String text = String.format(Locale.ROOT, "%."+ conditionData.getValueTypeData().getScale() +"f", realMaxValue);
                                    binding.tvDeviceValue.setText(text);
                                    ValueTypeData newValueTypeData = new ValueTypeData(max, conditionData.getValueTypeData().getOperators(), conditionData.getValueTypeData().getUnit(),
                                            conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(),
                                            conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
                                    conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(),
                                            conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(),
                                            newValueTypeData, conditionData.getOtherTypeData(),
                                            conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
                                    ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
                                }
                                // The tip, whose text inputSeekData set to the step size, shows
                                // only when the typed value was moved onto a step or to the top of
                                // the range.
                                if (outOfRange) {
                                    binding.tvValueTip.setVisibility(View.VISIBLE);
                                } else {
                                    binding.tvValueTip.setVisibility(View.INVISIBLE);
                                }
                            }
                            // Cleared after the first hide so that every later hide validates.
                            isFirstKeyboardHide = false;
                        }
                    });
        }
    }

    /**
     * Fills the seek bar and its labels. The "bright" and "temp" styles swap the number, range and
     * unit labels for start and end icons. Percent input types use a bar ending at 100 in steps of
     * 1; other types use the datapoint's own min, max, step, scale and unit.
     */
    private void inputSeekData(ValueTypeData valueTypeData, @Nullable String inputType, @Nullable String inputStyle ) {
        boolean isSpecial = "bright".equals(inputStyle) || "temp".equals(inputStyle);
        binding.tvDeviceValue.setVisibility(isSpecial ? View.GONE : View.VISIBLE);
        binding.tvRangeStart.setVisibility(isSpecial ? View.GONE : View.VISIBLE);
        binding.tvRangeEnd.setVisibility(isSpecial ? View.GONE : View.VISIBLE);
        binding.tvValueUnit.setVisibility(isSpecial ? View.GONE : View.VISIBLE);
        binding.ivDeviceStart.setVisibility(isSpecial ? View.VISIBLE : View.GONE);
        binding.ivDeviceEnd.setVisibility(isSpecial ? View.VISIBLE : View.GONE);
        // The tip shows one step in display units, step times 0.1 to the power of the scale, with
        // as many decimals as the scale: step 5 with scale 1 gives "0.5", step 1 with scale 0
        // gives "1". That text replaces "%s" in the tip string.
        float realMaxValue = (float) (valueTypeData.getStep() * Math.pow(0.1, valueTypeData.getScale()));
        String fStr = String.format("%."+ valueTypeData.getScale() +"f", realMaxValue);
        binding.tvValueTip.setText(getString(R.string.thing_scene_value_tip).replace("%s", fStr));
        if ("percent".equals(inputType) || "percent1".equals(inputType)) {
            if ("bright".equals(inputStyle)) {
                binding.ivDeviceStart.setImageResource(R.drawable.scene_ic_bright_start);
                binding.ivDeviceEnd.setImageResource(R.drawable.scene_ic_bright_end);
            } else if ("temp".equals(inputStyle)) {
                binding.ivDeviceStart.setImageResource(R.drawable.scene_ic_temp_start);
                binding.ivDeviceEnd.setImageResource(R.drawable.scene_ic_temp_end);
            }
            // Percent types use bar type 1 with max 100; the stored raw value is turned into a
            // percent for both the text and the bar position.
            binding.sbDeviceValue.setProgressType(1);
            binding.sbDeviceValue.setMax(100);
            // "percent" counts from 0 and "percent1" from 1, matching the min set on the bar and
            // the range labels.
            if ("percent".equals(inputType)) {
                int percent = com.calverex.smart.scene.business.util.PercentUtil.INSTANCE.valueToPercent(valueTypeData.getValue(), valueTypeData.getMin(), valueTypeData.getMax());
                binding.tvDeviceValue.setText(String.valueOf(percent));
                binding.sbDeviceValue.setProgress(percent, false);
                binding.sbDeviceValue.setMin(0);
                binding.tvRangeStart.setText("0%");
                binding.tvRangeEnd.setText("100%");
                binding.tvValueUnit.setText("%");
            } else {
                int percent = com.calverex.smart.scene.business.util.PercentUtil.INSTANCE.valueToPercentFromOne(valueTypeData.getValue(), valueTypeData.getMin(), valueTypeData.getMax());
                binding.tvDeviceValue.setText(String.valueOf(percent));
                binding.sbDeviceValue.setProgress(percent, false);
                binding.sbDeviceValue.setMin(1);
                binding.tvRangeStart.setText("1%");
                binding.tvRangeEnd.setText("100%");
                binding.tvValueUnit.setText("%");
            }
            binding.sbDeviceValue.setStep(1);
        } else {
            // Icon styles on a plain number hide the labels, so only the bar gets the datapoint's
            // bounds, step, scale and unit.
            if (isSpecial) {
                if ("bright".equals(inputStyle)) {
                    binding.ivDeviceStart.setImageResource(R.drawable.scene_ic_bright_start);
                    binding.ivDeviceEnd.setImageResource(R.drawable.scene_ic_bright_end);
                } else {
                    binding.ivDeviceStart.setImageResource(R.drawable.scene_ic_temp_start);
                    binding.ivDeviceEnd.setImageResource(R.drawable.scene_ic_temp_end);
                }
                binding.sbDeviceValue.setProgressType(0);
                binding.sbDeviceValue.setStep(valueTypeData.getStep());
                binding.sbDeviceValue.setScale(valueTypeData.getScale());
                binding.sbDeviceValue.setUnit(valueTypeData.getUnit());
                binding.sbDeviceValue.setMin(valueTypeData.getMin());
                binding.sbDeviceValue.setMax(valueTypeData.getMax());
                binding.sbDeviceValue.setProgress(valueTypeData.getValue(), false);
            } else {
                // Plain numbers: the current value is formatted with false as the last argument
                // and the range ends with true, all with the datapoint's scale and unit; the bar
                // then gets the same bounds and the stored value.
                binding.tvDeviceValue.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(valueTypeData.getValue()),
                        valueTypeData.getScale(),
                        valueTypeData.getUnit(),
                        false,
                        false));
                binding.tvRangeStart.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(valueTypeData.getMin()),
                        valueTypeData.getScale(),
                        valueTypeData.getUnit(),
                        false,
                        true));
                binding.tvRangeEnd.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(valueTypeData.getMax()),
                        valueTypeData.getScale(),
                        valueTypeData.getUnit(),
                        false,
                        true));
                binding.tvValueUnit.setText(valueTypeData.getUnit());
                binding.sbDeviceValue.setStep(valueTypeData.getStep());
                binding.sbDeviceValue.setScale(valueTypeData.getScale());
                binding.sbDeviceValue.setMin(valueTypeData.getMin());
                binding.sbDeviceValue.setMax(valueTypeData.getMax());
                binding.sbDeviceValue.setUnit(valueTypeData.getUnit());
                binding.sbDeviceValue.setTargetUnit(valueTypeData.getUnit());
                binding.sbDeviceValue.setProgress(valueTypeData.getValue(), false);
            }
        }
    }

    /**
     * Marks only the tapped position as selected and keeps every label, so tapping position 1 of
     * three operators gives false, true, false. The adapter gets the new list, and the new
     * condition keeps value, unit, min, scale, max and step.
     */
    private void onOperatorSelected(MiffyDeviceValueAdapter adapter, BaseQuickAdapter quickAdapter, View view, int position) {
        List<Pair<String, Boolean>> operators = conditionData.getValueTypeData().getOperators();
        List<Pair<String, Boolean>> newOperator = new ArrayList<>();
        for (int i = 0; i < operators.size(); i++) {
            Pair<String, Boolean> operator = operators.get(i);
            newOperator.add(new Pair<>(operator.getFirst(), i == position));
        }
        adapter.setList(newOperator);
        ValueTypeData newValueTypeData = new ValueTypeData(conditionData.getValueTypeData().getValue(),
                newOperator, conditionData.getValueTypeData().getUnit(), conditionData.getValueTypeData().getMin(),
                conditionData.getValueTypeData().getScale(), conditionData.getValueTypeData().getMax(),
                conditionData.getValueTypeData().getStep());
        conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(),
                conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(),
                newValueTypeData, conditionData.getOtherTypeData(), conditionData.getEntityType(),
                conditionData.getExtraInfo(), conditionData.getMcGroups());
        ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
    }

    /**
     * Returns true only when the keyboard is showing, the view is an EditText, and the touch lies
     * outside the rectangle built from getLocationInWindow and the view's size. The bounds are
     * strict, so a touch exactly on an edge counts as outside. Any other view gives false. When
     * the fragment is not attached the keyboard check is skipped and only the bounds test decides.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (isAdded() && !KeyboardStateObserver.Companion.isSoftShowing(requireActivity())) {
            return false;
        }
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 保留点击 EditText 的事件
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * A null token does nothing. HIDE_NOT_ALWAYS leaves the keyboard up if it was explicitly
     * forced open.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
