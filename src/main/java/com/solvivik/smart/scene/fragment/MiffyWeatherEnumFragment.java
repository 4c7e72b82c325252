/*
 * Shows the enumerated options of one weather condition and writes the user's choice back to the
 * hosting MiffyWeatherDetailActivity. On each tap, the fragment rebuilds its WeatherData with a
 * new enum list in which only the tapped index is marked selected, and passes it to the activity
 * through setWeatherData. Sun conditions first ask for a value in SunTimerDialog and store that
 * value on every row. Other conditions keep each row's existing sun timer.
 */
package com.solvivik.smart.scene.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.calverex.smart.scene.condition.databinding.WeatherEnumFragmentBinding;
import com.calverex.smart.scene.model.condition.WeatherData;
import com.calverex.smart.scene.model.condition.WeatherEnumData;
import com.calverex.smart.scene.model.constant.WeatherType;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.activity.MiffyWeatherDetailActivity;
import com.solvivik.smart.scene.adapter.MiffyWeatherEnumAdapter;
import com.solvivik.smart.scene.view.SunTimerDialog;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NonConstantResourceId"})
public class MiffyWeatherEnumFragment extends BaseFragment<WeatherEnumFragmentBinding, SceneViewModel> {

    // Replaced on every selection, so later taps start from the latest list.
    private WeatherData weatherData;
    private final WeatherType weatherType;

    public MiffyWeatherEnumFragment(WeatherData weatherData, WeatherType weatherType) {
        this.weatherData = weatherData;
        this.weatherType = weatherType;
    }

    private void onWeatherItemClick(MiffyWeatherEnumAdapter adapter, BaseQuickAdapter baseAdapter, View view, int position) {
        // Captured before any dialog opens; both branches rebuild rows from this list.
        List<WeatherEnumData> dataList = weatherData.getEnumData();
        if (weatherType == WeatherType.WEATHER_TYPE_SUN || weatherType == WeatherType.WEATHER_TYPE_SUN_TIMER) {
            SunTimerDialog dialog = new SunTimerDialog((MiffyWeatherDetailActivity) requireActivity(), weatherData, position);
            dialog.setOnSelectListener(select -> {
                ((MiffyWeatherDetailActivity) requireActivity()).setTempIndex(select);
                List<WeatherEnumData> list = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    WeatherEnumData enumData = dataList.get(i);
                    // Every row gets the same chosen value, and only the tapped row is flagged.
                    // Example: tapping position 2 of 4 rows gives the flags false, false, true,
                    // false.
                    list.add(new WeatherEnumData(enumData.getWeatherSubType(), enumData.getWeatherName(), select, i == position));
                }
                adapter.setList(list);
                // Every field is copied unchanged except the enum list, which is replaced by the
                // rebuilt one.
                weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(), weatherData.getIcon(), weatherData.getDatapointType(),
                        weatherData.getEntityName(), weatherData.getValueData(), list, weatherData.getSceneCondition());
                ((MiffyWeatherDetailActivity) requireActivity()).setWeatherData(weatherData);
                // The dialog closes only after the selection has been applied and sent to the
                // activity.
                dialog.dismiss();
            });

            XPopup.Builder builder = new XPopup.Builder(requireContext());
            builder.enableDrag(false);
            builder.dismissOnBackPressed(true);
            builder.isDestroyOnDismiss(true);
            builder.asCustom(dialog);
            dialog.show();
        } else {
            List<WeatherEnumData> list = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                WeatherEnumData enumData = dataList.get(i);
                // Non-sun types keep each row's own sun timer and change only the selection flag.
                list.add(new WeatherEnumData(enumData.getWeatherSubType(), enumData.getWeatherName(), enumData.getSunTimer(), i == position));
            }
            adapter.setList(list);
            weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(), weatherData.getIcon(), weatherData.getDatapointType(),
                    weatherData.getEntityName(), weatherData.getValueData(), list, weatherData.getSceneCondition());
            ((MiffyWeatherDetailActivity) requireActivity()).setWeatherData(weatherData);
        }
    }

    @Override
    public void initViews() {
        // The adapter starts with the enum list given to the constructor.
        MiffyWeatherEnumAdapter adapter = new MiffyWeatherEnumAdapter(weatherData.getEnumData());
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onWeatherItemClick(adapter, baseAdapter, view, position));
        binding.rvWeatherEnum.setAdapter(adapter);
        binding.rvWeatherEnum.setItemAnimator(null);
        // The humidity hint is shown only for the humidity type.
        binding.tvHumidityTip.setVisibility(weatherType == WeatherType.WEATHER_TYPE_HUMIDITY ? View.VISIBLE : View.GONE);
    }

    @Override
    public WeatherEnumFragmentBinding createBinding(LayoutInflater inflater) {
        return WeatherEnumFragmentBinding.inflate(inflater);
    }
}
