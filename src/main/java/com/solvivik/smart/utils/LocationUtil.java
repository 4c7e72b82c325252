/*
 * Keeps one shared instance that finds the most accurate last known location across enabled
 * providers, turns it into an address with Geocoder, and derives a city name from it.
 * startLocation has to run first. It sets the LocationManager and the context that getProviderType
 * and getCityName use, then refreshes the location and address on the AppExecutors network
 * executor. Results are cached in lastLocation, latitude, longitude and addresses, which later
 * calls read and update.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.solvivik.tuya.R;

import java.util.List;
import java.util.Locale;

public class LocationUtil {
    private static LocationUtil instance;
    private Context context;
    /**
     * These starting coordinates stay until a last known location is found. Only
     * findLastKnownLocation replaces them.
     */
    public double latitude = 39.930429;
    public double longitude = 116.36115;
    private LocationManager locationManager;
    private Location lastLocation;
    List<Address> addresses = null;

    private LocationUtil() {

    }
    public static LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    // 在所有可用的定位源中选取精度最高的最后已知位置
    private Location findLastKnownLocation() {
        List<String> matchingProviders = locationManager.getProviders(true);
        for (String provider : matchingProviders) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                // A lower accuracy value means a tighter fix. With providers reporting 30 m and 8
                // m, the 8 m fix wins. A stored fix is replaced only by a more accurate one.
                if (lastLocation == null || location.getAccuracy() < lastLocation.getAccuracy()) {
                    lastLocation = location;
                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();
                }
            }
        }
        return lastLocation;
    }


    private void refreshLocation(Context context) {
        findLastKnownLocation();
        getAddresses(context);
    }
    public List<Address> getAddresses(Context context) {
        // Geocodes only while nothing is cached, so once an address is stored, later location
        // changes do not update it. With no location and no cached address, it returns null.
        if (addresses == null ||addresses.size() == 0) {

            try {
                if (lastLocation != null) {
                    addresses = new Geocoder(context, Locale.getDefault()).
                            getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                }
            } catch (Exception ioe) {
                ioe.printStackTrace();
            }
        }
        return addresses;
    }
    /**
     * 获取城市名称
     */
    public String getCityName() {
        String address = context.getString(R.string.default_city_name);
        List<Address> addressesList = getAddresses(context);
        // A provider type above zero means network or GPS is enabled. Otherwise the default city
        // name stays.
        if (getProviderType() > 0 && addressesList!=null &&(!addressesList.isEmpty())) {
            address = addressesList.get(0).getLocality();
        }
        if (null == address || TextUtils.isEmpty(address)) {
            address = context.getString(R.string.default_city_name);
        }
        return address;
    }

    /**
     * 位置服务开启，1代表基站定位，2代表gps定位
     */
    public int getProviderType() {
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return 1;
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return 2;
        }
        return -1;
    }
    public void startLocation(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.context = context;
        AppExecutors.getInstance().getNetworkIO().execute(()->refreshLocation(context));

    }
}
