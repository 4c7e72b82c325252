/*
 * Wraps the home SDK calls behind the weather screen and publishes the results on three LiveData
 * fields that WeatherActivity observes. loadWeather fires two independent requests: one for the
 * current condition, and one for a dashboard list of up to six entries in the saved temperature
 * unit. setTempUnit saves the unit on the user account and in shared preferences, then posts it.
 * updateHome saves the home's name and location and, on success, calls loadWeather again. Both
 * kinds of user change therefore end in a reload, and any request that fails is only logged.
 */
package com.solvivik.smart.home.weather.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.WeatherBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.enums.TempUnitEnum;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.WeatherDataBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.LocationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.List;

public class WeatherViewModel extends BaseViewModel {

    private MutableLiveData<List<WeatherDataBean>> weatherListLiveData = new MutableLiveData<>();
    private MutableLiveData<WeatherBean> weatherLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> unitLiveData = new MutableLiveData<>();


    public WeatherViewModel(@NonNull Application application) {
        super(application);
    }

    public void setTempUnit(int unit) {
        // Unit 0 maps to Celsius and any other value to Fahrenheit.
        ThingHomeSdk.getUserInstance().setTempUnit(unit == 0 ? TempUnitEnum.Celsius : TempUnitEnum.Fahrenheit, new IResultCallback() {

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtils.i("onResponseException" + errorMessage);
                // The -1 tells the activity to skip its re-save and reload, because the unit did
                // not change.
                unitLiveData.setValue(-1);
            }

            @Override
            public void onSuccess() {
                // The preference is written before the value is posted, so the reload that the
                // post sets off reads the new unit in loadWeather.
                SharedPreferenceUtil.getInstance().put("unit", unit == 0 ? TempUnitEnum.Celsius.getType() : TempUnitEnum.Fahrenheit.getType());
                // The posted value is the enum's type code, not the 0/1 index; the activity only
                // compares it against -1.
                unitLiveData.setValue(unit == 0 ? TempUnitEnum.Celsius.getType() : TempUnitEnum.Fahrenheit.getType());
                TuyaApiManager.getInstance().changeDataSuccess();
            }
        });
    }

    public MutableLiveData<WeatherBean> getWeatherLiveData() {
        return weatherLiveData;
    }

    public MutableLiveData<List<WeatherDataBean>> getWeatherListLiveData() {
        return weatherListLiveData;
    }

    public MutableLiveData<Integer> getUnitLiveData() {
        return unitLiveData;
    }


    public void loadWeather(double latitude, double longitude) {
        HashMap<String, Object> paras = new HashMap<>(2);
        // A coordinate of -1 means unset and is replaced by the device location from LocationUtil,
        // and the same holds for longitude below.
        paras.put("lat", latitude == -1 ? LocationUtil.getInstance().latitude : latitude);
        paras.put("lon", longitude == -1 ? LocationUtil.getInstance().longitude : longitude);

        ThingHomeSdk.getRequestInstance().requestWithApiName(
                "tuya.p.weather.city.aggregate",
                "2.0",
                paras,
                String.class,
                new IThingDataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                        LgUtil.logInfo(result);
                        // The raw JSON string is parsed into a WeatherBean; postValue hands it to
                        // the main thread.
                        weatherLiveData.postValue(JSON.parseObject(result, WeatherBean.class));
                        ThingHomeSdk.getDataInstance().getHomeBean(TuyaApiManager.getInstance().getHomeId());

                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        LogUtils.i("onResponseException" + errorMessage);
                    }
                });


        // Holds three entries: home id, row limit and an options map.
        HashMap<String, Object> paras2 = new HashMap<>(3);
        paras2.put("gid", TuyaApiManager.getInstance().getHomeId());
        paras2.put("limit", 6);
        HashMap<String, Integer> map = new HashMap<>(1);
        // Falls back to the Celsius type when no unit has been saved, so the list comes back in
        // Celsius until the user picks a unit.
        map.put("tempUnit", SharedPreferenceUtil.getInstance().get("unit", TempUnitEnum.Celsius.getType()));
        paras2.put("options", map);
        LgUtil.logInfo(ThingHomeSdk.getUserInstance().getUser());
        ThingHomeSdk.getRequestInstance().requestWithApiName(
                "tuya.m.location.dashboard.list",
                "2.0",
                paras2,
                String.class,
                new IThingDataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LgUtil.logInfo(result);
                        weatherListLiveData.setValue(JSON.parseArray(result, WeatherDataBean.class));
                    }

                    // On failure the list LiveData keeps its previous value, which is emitted again.
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        LogUtils.i("onResponseException" + errorMessage);
                        weatherListLiveData.postValue(weatherListLiveData.getValue());
                    }
                });
    }


    /**
     * The parameters are ordered longitude then latitude, the order the SDK's updateHome takes,
     * while loadWeather takes latitude first. Callers have to match this order or the two will be
     * swapped.
     */
    public void updateHome(String name, String geoName, double longitude, double latitude) {
        ThingHomeSdk.newHomeInstance(getHomeId()).updateHome(name, longitude, latitude, geoName, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure nothing is reloaded, and the screen keeps the weather for the old
                // location.
                LogUtils.i("onResponseException" + errorMessage);
            }

            @Override
            public void onSuccess() {
                loadWeather(latitude, longitude);
            }
        });
    }

}
