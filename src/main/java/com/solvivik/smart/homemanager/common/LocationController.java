/*
 * Gets a one-off device location through the Baidu location SDK and stores the result in shared
 * preferences and LocationUtil. start replaces any running LocationService with a fresh one that
 * reports back to this controller. onReceiveLocation writes the city, country and coordinates,
 * notifies the success listener and then stops the service, so only the first callback after start
 * is used. On a null location or server error, only a default country is saved and the listener is
 * not called.
 */
package com.solvivik.smart.homemanager.common;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.utils.AcpUtils;
import com.solvivik.smart.utils.LocationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

/**
 * 定位
 */
public class LocationController extends BDAbstractLocationListener {

    private LocationService service;
    /**
     * Created lazily by getInstance on first use and shared for the life of the process.
     */
    private static LocationController instance;
    private OnSuccessListener listener;
    private Application application = BaseApplication.getInstance();

    public static LocationController getInstance() {
        if (instance == null) {
            instance = new LocationController();
        }
        return instance;
    }

    /**
     * Only the first non-null listener is kept. A listener passed to a later start is ignored once
     * one is stored.
     */
    public void start(OnSuccessListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
        // Stopping the previous service keeps an earlier client from continuing to scan alongside
        // the new one.
        if (service != null) {
            service.stop();
        }
        service = new LocationService(application);
        service.registerListener(this);
        // The service's own default option is reapplied before starting, which also stops the
        // client if it was already running.
        service.updateOption(service.getClientOption());
        service.start();
    }

    /**
     * Requests both fine and coarse location. The request code and message are passed to AcpUtils
     * for the caller's permission flow.
     */
    public void requestPermission(Activity activity, int reqCode, String message) {
        AcpUtils.requestPermissions(activity, message, reqCode,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Failure keeps the stored city and coordinates, overwrites only the country with the
        // default string, and skips the success callback.
        if (location == null || location.getLocType() == BDLocation.TypeServerError) {
            SharedPreferenceUtil.getInstance().put("country", application.getString(R.string.default_country));
        } else {
            String city = location.getCity();
            String country = location.getCountry();

            // An empty city falls back to the default city name, but an empty country is stored as
            // given.
            if (TextUtils.isEmpty(city)) {
                city = application.getString(R.string.default_city_name);
            }

            // Coordinates go both to the in-memory LocationUtil fields and, as strings, to the
            // "lat" and "lon" preferences.
            LocationUtil.getInstance().latitude = location.getLatitude();
            LocationUtil.getInstance().longitude = location.getLongitude();
            SharedPreferenceUtil.getInstance().put("city", city);
            SharedPreferenceUtil.getInstance().put("country", country);
            SharedPreferenceUtil.getInstance().put("lat", location.getLatitude() + "");
            SharedPreferenceUtil.getInstance().put("lon", location.getLongitude() + "");

            if (listener != null) {
                listener.onSuccess();
            }
        }
        // Stopping here, in both branches, turns the 3 s scan interval into a single fix per start
        // call.
        service.stop();
    }

    public interface OnSuccessListener {
        void onSuccess();
    }
}
