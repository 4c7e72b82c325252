/*
 * Implements the location plugin by turning each request into an Android or map-kit call and
 * reporting through TUNIResultUtil on the matching success or error callback. chooseLocation opens
 * the map picker on the UI thread. getLocation checks permission and delegates to one shared
 * LocationUtils, which may answer later from a location update. getMapList and openMapAppLocation
 * are thin wrappers over LocationUtils statics. transformLocation optionally converts the
 * coordinates and reverse-geocodes them synchronously on the calling thread. Where a method
 * validates input, that check runs before any system call.
 */
package com.calverex.smart.plugin.tunilocationmanager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.map.bean.ThingMapResult;
import com.calverex.smart.map.starter.ThingMapStarter;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilocationmanager.bean.ChooseBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.ChooseCB;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationCB;
import com.calverex.smart.plugin.tunilocationmanager.bean.MapsBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.OpenMapAppBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.TransformLocationReq;
import com.calverex.smart.plugin.tunilocationmanager.bean.TransformLocationResp;
import com.calverex.smart.plugin.tunilocationmanager.callback.LocationCallback;
import com.calverex.smart.plugin.tunilocationmanager.utils.LocationConvert;
import com.calverex.smart.plugin.tunilocationmanager.utils.LocationUtils;
import com.calverex.smart.utils.PositionUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class TUNILocationManager extends ThingBaseUniPlugin implements ITUNILocationManagerSpec {

    /**
     * A single instance serves every getLocation call on this plugin, so its provider and manager
     * fields are overwritten by each new request.
     */
    private final LocationUtils mLocationUtils = new LocationUtils();

    public TUNILocationManager(TUNIContext tuniContext) {
        super(tuniContext);
    }

    @Override
    public void chooseLocation(ChooseBean availableParames, ITUNIChannelCallback<ThingPluginResult<ChooseCB>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The map picker is started from an Activity, so without one the request fails
        // immediately.
        if (getActivity() == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThingMapStarter thingMapStarter = new ThingMapStarter(getActivity())
                        .setTitle("")
                        .showConfirmButton(true)
                        .setCallback(new ThingMapStarter.Callback() {
                            // Only confirmation is handled here, so a result is sent only when the
                            // user confirms a place.
                            @Override
                            public void onLocationConfirm(@NonNull ThingMapResult thingMapResult) {
                                ChooseCB chooseRes = new ChooseCB();
                                chooseRes.address = thingMapResult.getAddress();
                                // name receives the same address string as address, because the
                                // result carries no separate place name.
                                chooseRes.name = thingMapResult.getAddress();
                                // Coordinates are cut to four decimals toward zero, so 31.234589
                                // becomes 31.2345.
                                chooseRes.latitude = LocationConvert.processDouble(thingMapResult.getLatitude());
                                chooseRes.longitude = LocationConvert.processDouble(thingMapResult.getLongitude());
                                TUNIResultUtil.success(successCallback, chooseRes);
                            }
                        });
                // A preset position needs both values; with only latitude set, for example, the
                // picker falls back to locating the device itself.
                if (availableParames.latitude != null && availableParames.longitude != null) {
                    thingMapStarter.setLocation(availableParames.latitude, availableParames.longitude);
                    thingMapStarter.setAutoLocate(false);
                } else {
                    thingMapStarter.setAutoLocate(true);
                }
                thingMapStarter.start();
            }
        });
    }

    @Override
    public void getLocation(LocationBean locationBean, ITUNIChannelCallback<ThingPluginResult<LocationCB>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Only fine location is checked. Without it the request is reported as an unconfigured API
        // rather than as a location failure.
        if (ContextCompat.checkSelfPermission(getUniContext().getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.MINIAPP_API_UNCONFIGURED);
            return;
        }
        // When no last known fix exists, success is delivered on the first location update.
        mLocationUtils.getLocation(getUniContext().getContext().getApplicationContext(), locationBean, new LocationCallback() {
            @Override
            public void onSuccess(LocationCB locationCB) {
                TUNIResultUtil.success(successCallback, locationCB);
            }

            // Reached only when neither the network nor the GPS provider is enabled.
            @Override
            public void onFail() {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.MAPKIT_FAIL_GET_LOCATION);
            }
        });
    }

    @Override
    public void getMapList(ITUNIChannelCallback<ThingPluginResult<MapsBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Detection is synchronous. maps is an empty list, not an error, when no known map app is
        // installed.
        MapsBean mapsBean = new MapsBean();
        mapsBean.maps = LocationUtils.getMapList();
        TUNIResultUtil.success(successCallback, mapsBean);
    }

    @Override
    public void openMapAppLocation(@NonNull OpenMapAppBean openMapAppBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Rejects a null or empty mapType here, because the string switch in openMapByType would
        // throw on null.
        if (TextUtils.isEmpty(openMapAppBean.mapType)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.MAPKIT_INCORRECT_PARAM);
            return;
        }
        LocationUtils.openMapByType(getUniContext(), openMapAppBean, successCallback, errorCallback);
    }

    @Override
    public void transformLocation(@NonNull TransformLocationReq transformLocationReq, ITUNIChannelCallback<ThingPluginResult<TransformLocationResp>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        PositionUtil.Gps gps;
        // The type decides what happens to the input: "gcj02" passes it through gps84_To_Gcj02,
        // "wgs84" keeps it unchanged, and any other value, null included, fails before any
        // geocoding.
        if ("gcj02".equals(transformLocationReq.type)) {
            gps = PositionUtil.gps84_To_Gcj02(transformLocationReq.latitude, transformLocationReq.longitude);
        } else if ("wgs84".equals(transformLocationReq.type)) {
            gps = new PositionUtil.Gps(transformLocationReq.latitude, transformLocationReq.longitude);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // These converted values are both the ones geocoded and the ones returned.
        double latitude = gps.getWgLat();
        double longitude = gps.getWgLon();
        // Checked after the type, so a bad type is reported even when the context is also missing.
        if (getUniContext() == null || getUniContext().getContext() == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        // Locale.CHINA fixes the language of the address text, unlike getLocation, whose geocoder
        // uses the device default locale.
        Geocoder geocoder = new Geocoder(getUniContext().getContext(), Locale.CHINA);
        try {
            // Blocking lookup that asks for at most one address and runs on whatever thread
            // invoked this method.
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            // With no address, the response still succeeds and carries only the coordinates.
            Address address = addressList == null || addressList.isEmpty() ? null : addressList.get(0);
            TransformLocationResp transformLocationResp = new TransformLocationResp();
            transformLocationResp.longitude = longitude;
            transformLocationResp.latitude = latitude;
            if (address != null) {
                transformLocationResp.countryCode = address.getCountryCode();
                transformLocationResp.countryName = address.getCountryName();
                transformLocationResp.cityName = address.getLocality();
                transformLocationResp.province = address.getAdminArea();
                transformLocationResp.district = address.getSubLocality();
                transformLocationResp.postalCode = address.getPostalCode();
                transformLocationResp.address = address.getFeatureName();
                transformLocationResp.streetName = address.getAddressLine(1);
            }
            TUNIResultUtil.success(successCallback, transformLocationResp);
        } catch (IOException e) {
            // Only IOException, for example when the geocoding service is unreachable, is turned
            // into an error, and it carries the exception message.
            TUNIResultUtil.error(errorCallback, TUNIPluginError.METHOD_UNKNOWN, e.getMessage());
        }
    }
}
