/*
 * Lets the user pick a comparison operator and a temperature threshold for a weather condition,
 * and sends each change to the hosting detail activity. initViews builds an operator list adapter
 * and a seek bar from the held WeatherData. Each user edit rebuilds a new WeatherValueData and
 * WeatherData from the current one, with one field changed, stores it back in the field and passes
 * it to MiffyWeatherDetailActivity.setWeatherData. Both edit paths read and replace that one
 * field, so each keeps the other's latest choice. getActivity is cast to
 * MiffyWeatherDetailActivity, so any other host throws ClassCastException on the first edit.
 */
package com.solvivik.smart.scene.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverex.smart.scene.business.util.ConfigUtil;
import com.calverex.smart.scene.condition.databinding.WeatherValueFragmentBinding;
import com.calverex.smart.scene.model.condition.WeatherData;
import com.calverex.smart.scene.model.condition.WeatherValueData;
import com.calverex.smart.uispecs.component.SeekBar;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.activity.MiffyWeatherDetailActivity;
import com.solvivik.smart.scene.adapter.MiffyWeatherValueAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

@SuppressLint("NonConstantResourceId")
public class MiffyWeatherTempFragment extends BaseFragment<WeatherValueFragmentBinding, SceneViewModel> {

    /**
     * Replaced with a new object on every edit rather than changed in place; always holds the
     * latest operator and value.
     */
    private WeatherData weatherData;

    public MiffyWeatherTempFragment(WeatherData weatherData) {
        this.weatherData = weatherData;
    }

    @Override
    public void initViews() {
        // The list starts from the operators in the data passed to the constructor, including
        // which one is marked selected.
        MiffyWeatherValueAdapter adapter = new MiffyWeatherValueAdapter(weatherData.getValueData().getOperators());
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            onOperatorClicked(adapter, quickAdapter, view, position);
        });
        binding.rvWeatherOperator.setAdapter(adapter);

        binding.tvValueUnit.setText(ConfigUtil.INSTANCE.getTempUnitSign());

        binding.sbWeatherValue.setIndicatorPopupEnabled(false);
        binding.sbWeatherValue.setOnProgressChangeListener(new SeekBar.OnProgressChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags go on; changes reported as not from the user leave the data and
                // the activity untouched.
                if (!fromUser) {
                    return;
                }
                binding.tvValue.setText(String.valueOf(progress));
                // Keeps operators, unit, range and step from the current field and swaps in only
                // the new progress, so an operator picked earlier is not lost.
                WeatherValueData valueData = new WeatherValueData(progress, weatherData.getValueData().getOperators(), weatherData.getValueData().getUnit(), weatherData.getValueData().getMin(), weatherData.getValueData().getMax(), weatherData.getValueData().getStep());
                weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(), weatherData.getIcon(), weatherData.getDatapointType(), weatherData.getEntityName(), valueData, weatherData.getEnumData(), weatherData.getSceneCondition());
                ((MiffyWeatherDetailActivity) getActivity()).setWeatherData(weatherData);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.sbWeatherValue.setProgressType(0);
        binding.sbWeatherValue.setStep(weatherData.getValueData().getStep());
        binding.sbWeatherValue.setMin(weatherData.getValueData().getMin());
        binding.sbWeatherValue.setMax(weatherData.getValueData().getMax());
        binding.sbWeatherValue.setProgress(weatherData.getValueData().getValue(), false);

        // The range labels append the unit sign, e.g. a min of -10 with sign "°C" reads "-10°C",
        // while the current value is shown as a bare number.
        binding.tvValue.setText(String.valueOf(weatherData.getValueData().getValue()));
        binding.tvRangeStart.setText(weatherData.getValueData().getMin() + ConfigUtil.INSTANCE.getTempUnitSign());
        binding.tvRangeEnd.setText(weatherData.getValueData().getMax() + ConfigUtil.INSTANCE.getTempUnitSign());
    }

    // Marks only the clicked operator as selected and passes the updated data to the activity.
    private void onOperatorClicked(MiffyWeatherValueAdapter adapter, BaseQuickAdapter quickAdapter, View view, int position) {
        // Rebuilds the list so that only the clicked index is true, e.g. [("<", true), (">",
        // false)] clicked at 1 becomes [("<", false), (">", true)].
        List<Pair<String, Boolean>> originalList = weatherData.getValueData().getOperators();
        List<Pair<String, Boolean>> newList = new ArrayList<>();

        for (int i = 0; i < originalList.size(); i++) {
            newList.add(new Pair<>(originalList.get(i).getFirst(), i == position));
        }

        // Refreshes the visible list with the new selection before the data is handed on.
        adapter.setList(newList);

        // Reuses the current value so a threshold set with the slider survives the operator
        // change.
        WeatherValueData valueData = new WeatherValueData(weatherData.getValueData().getValue(),
                newList, weatherData.getValueData().getUnit(), weatherData.getValueData().getMin(), weatherData.getValueData().getMax(), weatherData.getValueData().getStep());
        weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(), weatherData.getIcon(), weatherData.getDatapointType(), weatherData.getEntityName(),
                valueData, weatherData.getEnumData(), weatherData.getSceneCondition());
        ((MiffyWeatherDetailActivity) getActivity()).setWeatherData(weatherData);
    }

    @Override
    public WeatherValueFragmentBinding createBinding(LayoutInflater inflater) {
        // Inflates the layout without a parent view.
        return WeatherValueFragmentBinding.inflate(inflater);
    }
}
