/*
 * Shows the weather for the current home. On start it reads the current home's name and
 * coordinates, asks the view model to load the current condition and a dashboard list, and fills
 * the header and list from the view model's three LiveData streams. Tapping the temperature row
 * lets the user pick a unit, and picking a spot on the map sets a new location; both paths end in
 * a home re-save whose success reloads both requests. The fields homeName, latitude and longitude
 * hold the values sent with each re-save, so initView has to set them before either path can run.
 */
package com.solvivik.smart.home.weather;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.WeatherBean;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.databinding.ActivityWeahterBinding;
import com.solvivik.smart.home.weather.adapter.WeatherAdapter;
import com.solvivik.smart.home.weather.viewmodel.WeatherViewModel;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LocationUtil;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.List;

@Route(path = "/home/Weather")
public class WeatherActivity extends BaseActivity<ActivityWeahterBinding, WeatherViewModel> {

    private WeatherAdapter weatherAdapter;
    /**
     * Comes from the current home and is replaced by the map picker's result; -1 makes loadWeather
     * fall back to the device location.
     */
    private double latitude;
    private double longitude;
    /**
     * Stays null when there is no current home, and is sent unchanged with every updateHome call.
     */
    private String homeName;


    /**
     * The activity is the lifecycle owner, so these callbacks run only while it is started and
     * stop when it is destroyed.
     */
    private void initListener() {
        viewModel.getWeatherListLiveData().observe(this, this::updateWeatherList);
        viewModel.getWeatherLiveData().observe(this, this::showWeather);
        viewModel.getUnitLiveData().observe(this, this::onTempUnitChanged);
    }

    private void initView() {
        // Whichever of showWeather or updateWeatherList arrives first hides this dialog, because
        // the two requests finish in no fixed order.
        showLoadingDialog();
        setTitleBarColor(getResources().getColor(R.color.transparent));
        // Starts with no data; the list is filled when the dashboard request posts its result.
        weatherAdapter = new WeatherAdapter(null);
        binding.recyclerView.setAdapter(weatherAdapter);
        weatherAdapter.setOnItemClickListener(this::onItemClick);
        HomeBean currentHome = TuyaApiManager.getInstance().getCurrentHome();
        // With no current home, nothing is loaded, the address gets no click listener, and the
        // fields keep 0.0 and null.
        if (currentHome == null) {
            return;
        }
        homeName = currentHome.getName();
        longitude = currentHome.getLon();
        latitude = currentHome.getLat();
        viewModel.loadWeather(latitude, longitude);
        // TextUtils.isEmpty is true for both null and "", so either one switches the label to the
        // city name from LocationUtil.
        binding.tvAddress.setText(TextUtils.isEmpty(currentHome.getGeoName()) ? LocationUtil.getInstance().getCityName() : currentHome.getGeoName());
        // The lambda keeps this currentHome, so the picker is always seeded from the home as it
        // was read here, not from the last picked location.
        binding.tvAddress.setOnClickListener(v -> openMapPicker(currentHome, v));
    }

    private void showWeather(WeatherBean weather) {
        binding.tvWeather.setText(weather.getCondition());
        hideLoadingDialog();
        ImageLoader.getInstance().loadImage(weather.getInIconUrl(), binding.ivWeather);
    }

    private void updateWeatherList(List list) {
        this.weatherAdapter.setList(list);
        hideLoadingDialog();
    }

    /**
     * -1 is the failure value posted by setTempUnit. Any other value re-saves the home, and that
     * save's success reloads the weather and list, so the list is fetched again with the new unit.
     */
    private void onTempUnitChanged(Integer tempUnit) {
        if (tempUnit != -1) {
            viewModel.updateHome(homeName, binding.tvAddress.getText().toString(), longitude, latitude);
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the row whose field name is "temp" opens the unit dialog, matching the adapter,
        // which shows an arrow on that row alone.
        if (weatherAdapter.getData().get(position).getFieldName().equals("temp")) {
            showUnitDialog();
        }
    }

    private void onUnitSelected(int position, String name) {
        // Positions 0 and 1 are ℃ and ℉ and are passed straight on as the unit index; position 2
        // is cancel and does nothing.
        if (position <= 1) {
            viewModel.setTempUnit(position);
        }
    }

    private void showUnitDialog() {
        // The order matters: setTempUnit reads index 0 as Celsius and any other index as
        // Fahrenheit.
        String[] weatherItems = new String[]{"℃", "℉", getString(R.string.cancel)};
        DialogUtil.showCenterSelectDialog(this, null, weatherItems, this::onUnitSelected);
    }

    /**
     * A coordinate of -1 means unset and is replaced by the device location; the result comes back
     * through onActivityResult with request code 100.
     */
    private void openMapPicker(HomeBean currentHome, View v) {
        ARouter.getInstance().build("/homeManager/mapActivity")
                .withString("name", TextUtils.isEmpty(currentHome.getGeoName()) ? LocationUtil.getInstance().getCityName() : currentHome.getGeoName())
                .withDouble("lon", currentHome.getLon() == -1 ? LocationUtil.getInstance().longitude : currentHome.getLon())
                .withDouble("lat", currentHome.getLat() == -1 ? LocationUtil.getInstance().latitude : currentHome.getLat())
                .navigation(this, 100);
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBar(this);
        initView();
        initListener();
        // Runs after initView, so this colour replaces the transparent one set there.
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        setStatusBarViewBackground(R.color.toolbar_bg);
    }

    @Override
    public ActivityWeahterBinding createBinding(LayoutInflater inflater) {
        return ActivityWeahterBinding.inflate(inflater);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing intent leaves the address and coordinates as they were.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            binding.tvAddress.setText(data.getStringExtra("name"));
            // A missing extra gives 0, not -1, so loadWeather will not fall back to the device
            // location. For example, a result with only "name" reloads the weather for 0,0.
            longitude = data.getDoubleExtra("lon", 0);
            latitude = data.getDoubleExtra("lat", 0);
            // Re-saves the home with the picked name and coordinates; on success the view model
            // reloads both requests for the new spot.
            viewModel.updateHome(homeName, data.getStringExtra("name"), longitude, latitude);
        }
    }
}
