/*
 * Lets the user set a numeric weather condition through an operator list, a slider and an editable
 * value field. Each change rebuilds the held WeatherData with fresh value data and hands the new
 * instance to the host MiffyWeatherDetailActivity. initViews wires all three inputs and fills the
 * value and range labels according to the scene's temperature unit. A keyboard-state listener
 * commits a typed value when the keyboard hides. Touches forwarded from the activity close the
 * keyboard when they land outside the field.
 */
package com.solvivik.smart.scene.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.calverex.smart.scene.business.util.ConfigUtil;
import com.calverex.smart.scene.business.util.TempUtil;
import com.calverex.smart.scene.business.util.keyboard.KeyboardStateObserver;
import com.calverex.smart.scene.condition.databinding.WeatherValueFragmentBinding;
import com.calverex.smart.scene.condition.weather.detail.WeatherValueTypeFragmentBridge;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.condition.WeatherData;
import com.calverex.smart.scene.model.condition.WeatherEnumData;
import com.calverex.smart.scene.model.condition.WeatherValueData;
import com.calverex.smart.scene.model.constant.DatapointType;
import com.calverex.smart.uispecs.component.SeekBar;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.activity.MiffyWeatherDetailActivity;
import com.solvivik.smart.scene.adapter.MiffyWeatherValueAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 天气条件取值
*/
@SuppressLint("NonConstantResourceId")
public class MiffyWeatherValueFragment extends BaseFragment<WeatherValueFragmentBinding, SceneViewModel> implements WeatherValueTypeFragmentBridge {
    /**
     * Current condition data. Operator clicks, slider drags and committed text input each replace
     * it with a new WeatherData rather than changing its fields, and each replacement is pushed to
     * the activity.
     */
    private WeatherData weatherData;
    /**
     * The first keyboard-hide notification after the listener is registered is ignored. After
     * that, every hide parses, normalizes and commits the field's text.
     */
    private boolean firstKeyboardHide = true;
    /**
     * Kept in a field so the same watcher instance that onKeyboardShow attaches can be removed
     * again in onKeyboardHide.
     */
    private TextWatcher valueTextWatcher;

    /**
     * The initial data comes in through the constructor and is read by initViews when the views
     * are built.
     */
    public MiffyWeatherValueFragment(WeatherData weatherData) {
        this.weatherData = weatherData;
    }

    /**
     * A null token is skipped. HIDE_NOT_ALWAYS asks the input method to close unless the keyboard
     * was opened explicitly.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Answers true only when v is an EditText and the touch falls outside its bounds. While the
     * fragment is added, it also requires the soft keyboard to be showing; when the fragment is
     * not added, that keyboard check is skipped.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        if (isAdded() && !KeyboardStateObserver.Companion.isSoftShowing(requireActivity())) {
            return false;
        }
        // Any other view type, including null, returns false, so touches on non-text views never
        // close the keyboard here.
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int left = leftTop[0];
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. For example,
            // a field at (100,200) sized 300x80 contains only points with 100<x<400 and 200<y<280.
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * Rebuilds the operator pairs so that only the clicked position is marked selected. For
     * example, with A selected in [A,B,C] and position 2 clicked, the list becomes
     * [(A,false),(B,false),(C,true)]. The same list refreshes the adapter and goes into the new
     * value data. Value, unit, min, max and step are copied unchanged.
     */
    private void selectOperator(MiffyWeatherValueAdapter adapter, BaseQuickAdapter quickAdapter, View view, int position) {
        List<Pair<String, Boolean>> operators = weatherData.getValueData().getOperators();
        List<Pair<String, Boolean>> realOperator = new ArrayList<>();
        for (int index = 0; index < operators.size(); index++) {
            String desc = operators.get(index).getFirst();
            Boolean selected = index == position;
            realOperator.add(new Pair(desc, selected));
        }
        adapter.setList(realOperator);
        int value = weatherData.getValueData().getValue();
        String unit = weatherData.getValueData().getUnit();
        int min = weatherData.getValueData().getMin();
        int max = weatherData.getValueData().getMax();
        int step = weatherData.getValueData().getStep();
        WeatherValueData valueData = new WeatherValueData(value, realOperator, unit, min, max, step);
        int entityType = weatherData.getEntityType();
        String entitySubId = weatherData.getEntitySubId();
        String iconUrl = weatherData.getIcon();
        DatapointType dpType = weatherData.getDatapointType();
        String entityName = weatherData.getEntityName();
        List<WeatherEnumData> enumData = weatherData.getEnumData();
        SceneCondition sceneCondition = weatherData.getSceneCondition();
        // All other WeatherData fields are carried over, so only the operator selection differs
        // from the previous instance.
        weatherData = new WeatherData(entityType, entitySubId, iconUrl, dpType, entityName, valueData, enumData, sceneCondition);
        ((MiffyWeatherDetailActivity) getActivity()).setWeatherData(weatherData);
    }

    @Override
    public void initViews() {
        // The adapter starts from the operators as received, including whichever one is already
        // marked selected.
        MiffyWeatherValueAdapter adapter = new MiffyWeatherValueAdapter(weatherData.getValueData().getOperators());
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {selectOperator(adapter, quickAdapter, view, position);});
        binding.rvWeatherOperator.setAdapter(adapter);
        // The slider's own popup indicator is turned off; the current value is shown in tvValue
        // instead.
        binding.sbWeatherValue.setIndicatorPopupEnabled(false);
        binding.sbWeatherValue.setOnProgressChangeListener(new SeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes not made by the user are ignored, so initialization and the programmatic
                // setProgress calls neither rewrite the text nor push data to the activity.
                if (!fromUser) {
                    return;
                }

                /// Get the temperature unit set on the scene condition
                String tempUnit = "";
                // The unit falls back to an empty string when the condition, its extra info or its
                // unit is missing, so the equals calls below never see null.
                if (weatherData != null && weatherData.getSceneCondition() != null
                        && weatherData.getSceneCondition().getExtraInfo() != null && !TextUtils.isEmpty(weatherData.getSceneCondition().getExtraInfo().getTempUnit())) {
                    tempUnit = weatherData.getSceneCondition().getExtraInfo().getTempUnit();
                }


                ///  temperature unit of the scene condition is °C(Celsius)
                if (tempUnit.equals(ConfigUtil.INSTANCE.getTEMPER_CELSIUS())) {
                    // The display formatting mirrors the initial labels: Celsius values get the
                    // Celsius sign, Fahrenheit values show the bare number, and any other or
                    // missing unit is formatted with the value's own unit.
                    binding.tvValue.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(progress),0,
                            ConfigUtil.INSTANCE.getTEMPER_CELSIUS_SIGN(),false,false));
                } else if (tempUnit.equals(ConfigUtil.INSTANCE.getTEMPER_FAHRENHEIT())) {
                    ///  temperature unit of the scene condition is °F(Fahrenheit)
                    binding.tvValue.setText(String.valueOf(progress));
                } else {
                    /// other or missing temperature unit, formatted with the value's own unit
                    binding.tvValue.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(progress),0,
                            weatherData.getValueData().getUnit(),false,false));
                }

                // Only the value is replaced; operators, unit and range come from the current
                // weatherData, so an operator chosen earlier is kept.
                WeatherValueData valueData=new WeatherValueData(progress, weatherData.getValueData().getOperators(),
                        weatherData.getValueData().getUnit(), weatherData.getValueData().getMin(), weatherData.getValueData().getMax(),
                        weatherData.getValueData().getStep());
                weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(), weatherData.getIcon(),
                        weatherData.getDatapointType(), weatherData.getEntityName(), valueData,
                        weatherData.getEnumData(), weatherData.getSceneCondition());
                ((MiffyWeatherDetailActivity) getActivity()).setWeatherData(weatherData);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The step, unit and bounds are applied before the initial progress, so the starting value
        // is placed within the configured range.
        binding.sbWeatherValue.setProgressType(0);
        binding.sbWeatherValue.setStep(weatherData.getValueData().getStep());
        binding.sbWeatherValue.setUnit(weatherData.getValueData().getUnit());
        binding.sbWeatherValue.setMin(weatherData.getValueData().getMin());
        binding.sbWeatherValue.setMax(weatherData.getValueData().getMax());
        binding.sbWeatherValue.setProgress(weatherData.getValueData().getValue(), false);

        // Temperature units take a separate display path. A Celsius scene unit shows the Celsius
        // sign on the slider and labels. Any other non-empty scene unit shows the Fahrenheit sign
        // and plain numbers. With no scene unit, the value's own unit decides. Only this
        // temperature path makes tvValue non-focusable. Other units label the range by plain
        // concatenation, for example min 0 with unit "%" gives "0%".
        if (TempUtil.INSTANCE.isTempUnit(weatherData.getValueData().getUnit())) {


            /// Get the temperature unit set on the scene condition
            String tempUnit = "";
            // This is the same null-tolerant lookup the slider listener uses; an empty result
            // selects the fallback branch below.
            if (weatherData != null && weatherData.getSceneCondition() != null
                    && weatherData.getSceneCondition().getExtraInfo() != null && !TextUtils.isEmpty(weatherData.getSceneCondition().getExtraInfo().getTempUnit())) {
                tempUnit = weatherData.getSceneCondition().getExtraInfo().getTempUnit();
            }


            // For a non-empty unit, only an exact match with the Celsius constant gets Celsius
            // formatting; every other value is treated as Fahrenheit.
            if (!TextUtils.isEmpty(tempUnit)) {
                ///  temperature unit of the scene condition is °C(Celsius)
                if (tempUnit.equals(ConfigUtil.INSTANCE.getTEMPER_CELSIUS())) {

                    /// Slider unit  °C(Celsius)
                    binding.sbWeatherValue.setUnit(ConfigUtil.INSTANCE.getTEMPER_CELSIUS_SIGN());

                    /// Current value
                    binding.tvValue.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(weatherData.getValueData().getValue()),0,
                            ConfigUtil.INSTANCE.getTEMPER_CELSIUS_SIGN(),false,false));

                    /// Displays the target value unit conversion
                    binding.sbWeatherValue.setTargetUnit(ConfigUtil.INSTANCE.getTempUnitSign());

                    /// Minimum label of the slider
                    binding.tvRangeStart.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(weatherData.getValueData().getMin()),0,
                            ConfigUtil.INSTANCE.getTEMPER_CELSIUS_SIGN(),true,false));

                    /// Maximum label of the slider
                    binding.tvRangeEnd.setText(TempUtil.INSTANCE.commonDpUnitFormat(String.valueOf(weatherData.getValueData().getMax()),0,
                            ConfigUtil.INSTANCE.getTEMPER_CELSIUS_SIGN(),true,false));

                    ///  target value unit
                    binding.tvValueUnit.setText(ConfigUtil.INSTANCE.getTempUnitSign());
                }
                ///  any other temperature unit of the scene condition is shown as °F (Fahrenheit)
                else {
                    /// slider unit   °F (Fahrenheit)
                    binding.sbWeatherValue.setUnit(ConfigUtil.INSTANCE.getTEMPER_FAHRENHEIT_SIGN());

                    /// Current value
                    binding.tvValue.setText(String.valueOf(weatherData.getValueData().getValue()));

                    /// Displays the target value unit conversion
                    binding.sbWeatherValue.setTargetUnit(ConfigUtil.INSTANCE.getTEMPER_FAHRENHEIT_SIGN());

                    /// Minimum label of the slider
                    binding.tvRangeStart.setText(weatherData.getValueData().getMin() + ConfigUtil.INSTANCE.getTEMPER_FAHRENHEIT_SIGN());

                    /// Maximum label of the slider
                    binding.tvRangeEnd.setText(weatherData.getValueData().getMax() + ConfigUtil.INSTANCE.getTEMPER_FAHRENHEIT_SIGN());

                    ///  target value unit
                    binding.tvValueUnit.setText(ConfigUtil.INSTANCE.getTEMPER_FAHRENHEIT_SIGN());
                }
            }
            /// no temperature unit on the scene condition, the value's own unit is used
            else {

                ///  Slider unit   °C(Celsius) or  °F (Fahrenheit)
                if (TempUtil.INSTANCE.isCelsiusTempUnit(weatherData.getValueData().getUnit())) {
                    /// °C(Celsius)
                    binding.sbWeatherValue.setUnit(ConfigUtil.INSTANCE.getTEMPER_CELSIUS_SIGN());
                }else if (TempUtil.INSTANCE.isFahrenheitTempUnit(weatherData.getValueData().getUnit())) {
                    /// °F(Fahrenheit)
                    binding.sbWeatherValue.setUnit(ConfigUtil.INSTANCE.getTEMPER_FAHRENHEIT_SIGN());
                }

                /// Current value
                binding.tvValue.setText(TempUtil.INSTANCE.commonDpUnitFormat(
                        String.valueOf(weatherData.getValueData().getValue()),
                        0,
                        weatherData.getValueData().getUnit(),
                        false,
                        false));

                /// Displays the target value unit conversion
                binding.sbWeatherValue.setTargetUnit(ConfigUtil.INSTANCE.getTempUnitSign());

                /// Minimum label of the slider
                binding.tvRangeStart.setText(TempUtil.INSTANCE.commonDpUnitFormat(
                        String.valueOf(weatherData.getValueData().getMin()),
                        0,
                        weatherData.getValueData().getUnit(),
                        true,
                        false));

                /// Maximum label of the slider
                binding.tvRangeEnd.setText(TempUtil.INSTANCE.commonDpUnitFormat(
                        String.valueOf(weatherData.getValueData().getMax()),
                        0,
                        weatherData.getValueData().getUnit(),
                        true,
                        false));

                ///  target value unit
                binding.tvValueUnit.setText(weatherData.getValueData().getUnit());
            }
            /// The current value does not support editing
            binding.tvValue.setFocusable(false);
        } else {
            /// Current value
            binding.tvValue.setText(String.valueOf(weatherData.getValueData().getValue()));

            /// Minimum label of the slider
            binding.tvRangeStart.setText(weatherData.getValueData().getMin() + weatherData.getValueData().getUnit());

            /// Maximum label of the slider
            binding.tvRangeEnd.setText(weatherData.getValueData().getMax() + weatherData.getValueData().getUnit());

            ///  target value unit
            binding.tvValueUnit.setText(weatherData.getValueData().getUnit());
        }

        // requireActivity and requireContext throw when the fragment is detached, so the watcher
        // and keyboard listener are only set up while it is added.
        if (isAdded()) {
            // The watcher is active only while the keyboard is showing, which is the time the user
            // can type into tvValue.
            valueTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //ignore
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //ignore
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A lone "." or "+" can never parse as an integer, so it is cleared at once. A
                    // lone "-" is left alone so a negative number can still be typed; the commit
                    // step treats it as empty.
                    if (s.length() == 1 && (s.charAt(0) == '.' || s.charAt(0) == '+')) {
                        binding.tvValue.setText("");
                    }
                }
            };

            // The listener is registered on the observer obtained for the host activity. Showing
            // the keyboard switches the field to the highlighted style and starts the watcher.
            KeyboardStateObserver.Companion.getKeyboardStateObserver(requireActivity()).setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                @Override
                public void onKeyboardShow() {
                    binding.tvValue.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.scene_bg_display_value_red));
                    binding.tvValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.thing_theme_color_m1));
                    binding.tvValue.addTextChangedListener(valueTextWatcher);
                }

                @Override
                public void onKeyboardHide() {
                    // The flag is cleared here, so only this first notification is skipped.
                    if (firstKeyboardHide) {
                        firstKeyboardHide = false;
                        return;
                    }
                    // The watcher is detached and the field returns to its normal style before the
                    // text is parsed, so the setText below does not trigger the watcher.
                    binding.tvValue.removeTextChangedListener(valueTextWatcher);
                    binding.tvValue.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.scene_bg_display_value_black));
                    binding.tvValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.thing_theme_color_b6_n1));
                    // The value stays -1 if parsing fails, for example on "1.5". It is then
                    // clamped or snapped like typed input, so with min 0 it becomes 0.
                    int value = -1;
                    int step = weatherData.getValueData().getStep();
                    int min = weatherData.getValueData().getMin();
                    int max = weatherData.getValueData().getMax();
                    // Empty text or a lone "-" resets the value to min.
                    if (!TextUtils.isEmpty(Objects.requireNonNull(binding.tvValue.getText()).toString()) && !(binding.tvValue.getText().toString().length() == 1 && binding.tvValue.getText().toString().contains("-"))) {
                        try {
                            value = Integer.parseInt(binding.tvValue.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Out-of-range input is clamped to max or min. In-range input is rounded
                        // up to the next step boundary counted from min.
                        if (value > max) {
                            value = max;
                        }else if (value < min) {
                            value = min;
                        }else {
                            // Snap the value up to the next step; past the last step it becomes max
                            for (int current = min; current <= max; current = current + step) {
                                if (value == current) {
                                    value = current;
                                    break;
                                } else if (value < current) {
                                    value = current;
                                    break;
                                } else if ((current + step) <= max) {
                                    continue;
                                } else {
                                    value = max;
                                    break;
                                }
                            }
                        }
                    } else {
                        value = min;
                    }
                    // The normalized value is written back to both the field and the slider, so
                    // the two stay consistent with the committed data.
                    binding.tvValue.setText(String.valueOf(value));
                    binding.sbWeatherValue.setProgress(value, false);
                    // As with slider changes, only the value is replaced before the new
                    // WeatherData is sent to the activity.
                    WeatherValueData valueData=new WeatherValueData(value, weatherData.getValueData().getOperators(),
                            weatherData.getValueData().getUnit(), weatherData.getValueData().getMin(), weatherData.getValueData().getMax(),
                            weatherData.getValueData().getStep());
                    weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(), weatherData.getIcon(),
                            weatherData.getDatapointType(), weatherData.getEntityName(), valueData,
                            weatherData.getEnumData(), weatherData.getSceneCondition());
                    ((MiffyWeatherDetailActivity) getActivity()).setWeatherData(weatherData);
                }
            });

        }
    }

    /**
     * The activity forwards its touch events here. The method returns true only when it closed the
     * keyboard, using the fragment's root window token.
     */
    @Override
    public boolean dispatchTouchFromActivity(@NotNull MotionEvent ev, @Nullable View v) {
        if (isShouldHideKeyboard(v, ev)) {
            IBinder token = requireView().getWindowToken();
            hideKeyboard(token);
            return true;
        }
        return false;
    }

    /**
     * Supplies the view binding that the base fragment uses, which is the binding that initViews
     * reads.
     */
    @Override
    public WeatherValueFragmentBinding createBinding(LayoutInflater inflater) {
        return WeatherValueFragmentBinding.inflate(inflater);
    }
}
