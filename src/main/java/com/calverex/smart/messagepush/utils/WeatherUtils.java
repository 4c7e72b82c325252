/*
 * Finds the phone's location through the LocationService and requests current weather for it.
 * getCurrentLocationWeather calls getLocationData, which uses the service's cached location when
 * it looks valid and otherwise asks for an immediate fix. Either way, setWeatherModel wraps the
 * coordinates and passes them to requestWeather. requestWeather calls WeatherAtop and forwards the
 * result string to the caller's callback. hasPermission checks both location permissions and, when
 * they are granted, runs the same location lookup without requesting weather.
 */
package com.calverex.smart.messagepush.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.messagepush.atop.WeatherAtop;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.location.LocationService;

public class WeatherUtils {

    private static final String TAG = "WeatherUtils";

    public WeatherUtils() {
        L.i(TAG,"init");
    }

    /**
     * Receives the location once it is known, either directly from the cached location or later
     * from the immediate-fix callback.
     */
    interface LocationCallback{
        void run(WeatherModel weatherModel);
    }

    /**
     * time records when the model was built; requestWeather reads only lat and lon.
     */
    static class WeatherModel{
        double lat;
        double lon;
        long time;
    }

    public void getCurrentLocationWeather(final String devId,final String dpCode,final IThingResultCallback<String> callback){
        L.i(TAG,"getCurrentLocationWeather code:"+dpCode);
        // If no LocationService is found, this lambda never runs, and callback gets neither
        // success nor error.
        getLocationData( (weatherModel) -> requestWeather(devId,dpCode,callback,weatherModel));
    }


    private void requestWeather(final String devId,final String dpCode, final IThingResultCallback callback,WeatherModel weatherModel){
        WeatherAtop weatherAtop = new WeatherAtop();
        weatherAtop.getCurrentLocationWeathers(devId,dpCode,weatherModel.lat, weatherModel.lon, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String result, String apiName) {
                L.e(TAG, "weatherAtop: " + result +", bizResponse:"+JSON.toJSONString(bizResponse));
                if (callback!= null){
                    // The error code and message are not passed on; the caller gets nulls on any
                    // failure.
                    callback.onError(null,null);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String result, String apiName) {
                L.i(TAG, "weatherAtop: " + result);
                if (callback!= null){
                    // The raw response string is passed through unchanged.
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void getLocationData(final LocationCallback callback){
        L.i(TAG,"getLocationData");

        // Looked up again on each call; a null service returns without calling callback.
        LocationService locationService = (LocationService) MicroContext.getServiceManager().findServiceByInterface(LocationService.class.getName());
        if (locationService == null) {
            L.e(TAG, "locationService is null");
            return;
        }
        L.i(TAG,"LocationService");

        LocationBean locationBean = locationService.getLocation();

        // A missing location, NaN coordinates or an unset (0, 0) pair go to a fresh fix. Points
        // west or south, with negative coordinates, use the cached location.
        if (locationBean == null || Double.isNaN(locationBean.getLon()) || Double.isNaN(locationBean.getLat())
                || (locationBean.getLon() == 0 && locationBean.getLat() == 0)) {
            // The immediate-fix callback supplies longitude first, which matches the parameter
            // order of setWeatherModel.
            locationService.getLocationImmediate((lon, lat) -> notifyLocation(callback,lon,lat));
        }else {
            L.i(TAG, "getLocation()");
            // A null callback is skipped on both paths, so the location is read but never
            // delivered.
            if (callback == null)return;
            callback.run(setWeatherModel(locationBean.getLon(),locationBean.getLat()));
        }
    }

    private void notifyLocation(LocationCallback callback, double lon, double lat) {
        if (callback == null)return;
        callback.run(setWeatherModel(lon,lat));
    }

    /**
     * Check Permission
     */
    public boolean hasPermission() {
        // Below API 23 location permissions are granted at install time, so true is returned
        // without starting location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkFine = ContextCompat.checkSelfPermission(MicroContext.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION);
            int checkCoarse = ContextCompat.checkSelfPermission(MicroContext.getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION);
            // Both coarse and fine permission must be granted, and only then is the location
            // lookup started as a side effect of this check.
            if (checkCoarse != PackageManager.PERMISSION_DENIED && checkFine != PackageManager.PERMISSION_DENIED) {
                L.i(TAG, "location permission is ok");
                startLocation();
                return true;
            }
            L.e(TAG, "is not location permission");
            return false;
        }
        return true;
    }

    private void startLocation() {
        L.i(TAG, "startLocation");

        LocationService locationService = (LocationService) MicroContext.getServiceManager().findServiceByInterface(LocationService.class.getName());
        if (locationService == null) {
            L.e(TAG, "locationService is null");
            return;
        }

        LocationBean locationBean =  locationService.getLocation();
        // The WeatherModel built on either branch is not kept; this path only logs and, without a
        // valid cached location, requests an immediate fix.
        if (locationBean == null || Double.isNaN(locationBean.getLon()) || Double.isNaN(locationBean.getLat())
                || (locationBean.getLon() == 0 && locationBean.getLat() == 0)) {
            locationService.getLocationImmediate((lon, lat) -> onLocationImmediate(lon, lat));
        }else {
            L.i(TAG, "getLocation() lon:"+locationBean.getLon()+", lat:"+locationBean.getLat());
            setWeatherModel(locationBean.getLon(), locationBean.getLat());
        }

    }

    private void onLocationImmediate(double lon, double lat) {
        L.i(TAG, "getLocationImmediate lat: " + lat + ", lon:" + lon);
        setWeatherModel(lon, lat);
    }

    /**
     * Takes longitude then latitude, the reverse of the order the fields are assigned below; time
     * comes from the wall clock.
     */
    private WeatherModel setWeatherModel(double longitude,double latitude){
        L.i(TAG,"setWeatherModel lon:" + longitude + ", lat:"+latitude);

        WeatherModel weatherModel = new WeatherModel();
        weatherModel.lat = latitude;
        weatherModel.lon = longitude;
        weatherModel.time = System.currentTimeMillis();
        return weatherModel;
    }

}
