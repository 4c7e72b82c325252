/*
 * Android-facing helpers for the location plugin: reverse geocoding, one-shot location retrieval,
 * detection of installed map apps, and launching one of them at a coordinate. getLocation picks an
 * enabled provider, then either uses the last known fix or waits for the first update, and in both
 * cases funnels the Location through showLocation. showLocation converts the coordinates, geocodes
 * them and fills a LocationCB for the callback. The map-app helpers are static and keep no state,
 * while getLocation writes the two instance fields, so callers sharing one instance share that
 * state.
 */
package com.calverex.smart.plugin.tunilocationmanager.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationCB;
import com.calverex.smart.plugin.tunilocationmanager.bean.OpenMapAppBean;
import com.calverex.smart.plugin.tunilocationmanager.callback.LocationCallback;
import com.calverex.smart.utils.ApplicationUtil;
import com.calverex.smart.utils.PositionUtil;
import com.calverex.utilscore.config.ThingAppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationUtils {

    /**
     * Set on every getLocation call and read again by the update listener to unregister itself.
     */
    LocationManager locationManager;
    /**
     * Location provider
     */
    String locationProvider;
    /**
     * Package names probed by getMapList. Each one is paired with the type code that openMapByType
     * accepts, for example BAIDU_MAP with "BMK".
     */
    public static final String BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String AUTONAVI_MAP = "com.autonavi.minimap";
    public static final String TENCENT_MAP = "com.tencent.map";
    public static final String GOOGLE_MAP = "com.google.android.apps.maps";

    /**
     * Returns the addresses found for the given location.
     * Returns null if the location is null, or an empty list if the lookup fails.
     */
    public static List<Address> getAddress(Context context, Location location) {
        // Geocoding is done on the raw Location coordinates, never on the converted ones.
        if (location == null) return null;
        Geocoder mGeocoder = new Geocoder(context, Locale.getDefault());
        /**
         * getFromLocation() parameters:
         * 1. Latitude, double type
         * 2. Longitude, double type
         * 3. Maximum number of addresses returned
         * Returns the list of address information
         */
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        try {
            List<Address> addList = mGeocoder.getFromLocation(lat, lng, 1);
            // The log reads element 0. An empty result makes get(0) throw, the catch below
            // swallows it, and the method returns an empty list instead.
            L.i("位置", "得到位置当前" + addList + "'" +
                    "\n经度：" + addList.get(0).getLongitude() + "" +
                    "\n纬度：" + addList.get(0).getLatitude() +
                    "\n纬度：" + "国家：" + addList.get(0).getCountryName() +
                    "\n城市：" + addList.get(0).getLocality() +
                    "\n名称：" + addList.get(0).getAddressLine(1) +
                    "\n街道：" + addList.get(0).getAddressLine(0));
            return addList;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached after any exception, including IOException from the geocoder, so callers must
        // treat empty and failed lookups alike.
        return new ArrayList<>();
    }


    /**
     * Callers must hold one of these permissions, because getLastKnownLocation and
     * requestLocationUpdates throw SecurityException otherwise.
     */
    @RequiresPermission(anyOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    public void getLocation(final Context context, final LocationBean locationParam, final LocationCallback listener) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //list of available providers
        List<String> list = locationManager.getProviders(true);

        // getProviders(true) lists only enabled providers. Network is preferred over GPS when both
        // are enabled.
        if (list.contains(LocationManager.NETWORK_PROVIDER)) {
            //A location provider that determines location based on availability of cell tower and WI-Fi access points. Results are retrieved by means of a network lookup.
            locationProvider = LocationManager.NETWORK_PROVIDER;

        } else if (list.contains(LocationManager.GPS_PROVIDER)) {
            //A provider that uses the GPS hardware to return location fixes.
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            // Neither provider is enabled, so the request fails at once and nothing is registered.
            if (listener != null) {
                listener.onFail();
            }
            return;
        }

        //Get the last known location
        Location location = locationManager.getLastKnownLocation(locationProvider);
        // A cached fix, however old, is reported at once and no update is requested.
        if (location != null) {
            showLocation(context, locationParam, location, listener);
        } else {
            //Monitor location change
            locationManager.requestLocationUpdates(locationProvider, 0, 0, new LocationListener() {
                @Override
                public void onLocationChanged(@NonNull Location location) {
                    // Runs on the Looper thread that registered the request. The first update
                    // ends the request and reports success once.
                    locationManager.removeUpdates(this);
                    // Geocoding in showLocation then runs on this same Looper thread before the
                    // callback fires.
                    showLocation(context, locationParam, location, listener);
                }
            });
        }
    }

    /**
     * Builds the LocationCB from one Location and hands it to the listener once. Without a
     * listener it does nothing, not even geocoding.
     */
    private void showLocation(Context context, LocationBean locationParam, Location location, LocationCallback listener) {
        if (listener != null) {
            LocationCB locationCB = new LocationCB();
            PositionUtil.Gps gps = null;
            // With no parameter bean, gps stays null and the raw provider coordinates are used.
            // Only type "gcj02" triggers conversion, and every other value keeps the raw values
            // wrapped in a Gps.
            if (locationParam != null) {
                if ("gcj02".equals(locationParam.type)) {
                    gps = PositionUtil.gps84_To_Gcj02(location.getLatitude(), location.getLongitude());
                } else {
                    gps = new PositionUtil.Gps(location.getLatitude(), location.getLongitude());
                }
            }
            if (gps == null) {
                locationCB.longitude = location.getLongitude();
                locationCB.latitude = location.getLatitude();
            } else {
                locationCB.longitude = gps.getWgLon();
                locationCB.latitude = gps.getWgLat();
            }
            // Speed and accuracy come straight from the Location as floats widened to double, and
            // they are never converted.
            locationCB.speed = (double) location.getSpeed();
            locationCB.horizontalAccuracy = (double) location.getAccuracy();
            // getAddress returns null only for a null location and an empty list on failure. Both
            // leave the address fields unset while still reporting success.
            List<Address> addressList = getAddress(context, location);
            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                locationCB.cityName = address.getLocality();
                locationCB.streetName = address.getAddressLine(1);
                locationCB.address = address.getFeatureName();
                locationCB.countryName = address.getCountryName();
                locationCB.province = address.getAdminArea();
                locationCB.district = address.getSubLocality();
                locationCB.postalCode = address.getPostalCode();
            }
            listener.onSuccess(locationCB);
        }
    }

    /**
     * Get map types supported by the mobile phone
     *
     * @return the map types of the installed map apps
     */
    public static List<String> getMapList() {
        // The list is built in the fixed order BMK, MA, TENCENT, Google and holds only the
        // installed ones, so it is empty when none of the four packages is present.
        List<String> mapTypes = new ArrayList<>();
        if (ApplicationUtil.isAppInstalled(BAIDU_MAP)) {
            mapTypes.add("BMK");
        }
        if (ApplicationUtil.isAppInstalled(AUTONAVI_MAP)) {
            mapTypes.add("MA");
        }
        if (ApplicationUtil.isAppInstalled(TENCENT_MAP)) {
            mapTypes.add("TENCENT");
        }
        if (ApplicationUtil.isAppInstalled(GOOGLE_MAP)) {
            mapTypes.add("Google");
        }
        return mapTypes;
    }

    /**
     * Open the map app to the target location
     *
     * @param openMapAppBean
     * @param successCallback
     * @param errorCallback
     */
    public static void openMapByType(TUNIContext context, OpenMapAppBean openMapAppBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        try {
            Intent intent = new Intent();
            Uri uri = null;
            // A null mapType would make this switch throw NullPointerException, and the catch
            // below would report it. Any code not listed here leaves uri null.
            switch (openMapAppBean.mapType) {
                case "BMK":
                    // Coordinates are concatenated in latitude-then-longitude order, while name
                    // and address are URI-encoded so that separators in them cannot split the
                    // query.
                    uri = Uri.parse("baidumap://map/marker?location=" + openMapAppBean.latitude + "," + openMapAppBean.longitude + "&title=" + Uri.encode(openMapAppBean.name)
                            + "&content=" + Uri.encode(openMapAppBean.address) + "&traffic=on&src=andr.baidu.openAPIdemo");
                    break;
                case "MA":
                    intent.setAction(Intent.ACTION_VIEW);
                    uri = Uri.parse("androidamap://viewMap?sourceApplication=" + ThingAppConfig.getApplication().getPackageName() + "&poiname=" + Uri.encode(openMapAppBean.name)
                            + "&lat=" + openMapAppBean.latitude + "&lon=" + openMapAppBean.longitude + "&dev=0");
                    break;
                case "TENCENT":
                    uri = Uri.parse("qqmap://map/marker?marker=coord:" + openMapAppBean.latitude + "," + openMapAppBean.longitude + ";title:" + Uri.encode(openMapAppBean.name)
                            + ";addr:" + Uri.encode(openMapAppBean.address) + "&referer=YOUR_TENCENT_MAP_KEY");
                    break;
                case "Google":
                    intent.setAction(Intent.ACTION_VIEW);
                    uri = Uri.parse("google.streetview:cbll=" + openMapAppBean.latitude + "," + openMapAppBean.longitude);
                    intent.setPackage("com.google.android.apps.maps");
                    break;
            }
            // Unrecognised map type, for example "baidu" instead of "BMK".
            if (uri == null) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.MAPKIT_INCORRECT_PARAM);
                return;
            }
            intent.setData(uri);
            // Success is reported right after the launch request, not after the map app has
            // opened.
            context.getContext().startActivity(intent);
            TUNIResultUtil.success(successCallback);
        } catch (Exception exception) {
            exception.printStackTrace();
            TUNIResultUtil.error(errorCallback, TUNIPluginError.MAPKIT_INCORRECT_PARAM, exception.getMessage());
        }
    }
}
