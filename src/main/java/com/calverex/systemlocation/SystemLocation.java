package com.calverex.systemlocation;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.utils.PositionUtil;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.bean.location.LocationParam;

import java.util.List;

/**
 * Forwards platform location fixes to the ILocationManager until stop() is called.
 */
public class SystemLocation implements ILocation, LocationListener {
    private Context mContext;
    private ILocationManager mLocationManager;
    public static final String TAG = "SystemLocation";
    /**
     * Fetched lazily in isOpen() and cleared in stop(), so each start() gets it again.
     */
    LocationManager mSystemLocationManager;

    public SystemLocation(Context context, ILocationManager locationManager) {
        this.mContext = context;
        mLocationManager = locationManager;
    }

    /**
     * Does nothing without fine or coarse permission, or before isOpen() has set the manager.
     */
    private void getGPSConfi() {
        if (ContextCompat
                .checkSelfPermission(mContext,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(mContext,Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            if (mSystemLocationManager == null) {
                return;
            }
            // The network provider is preferred, and GPS is used only when network is disabled;
            // updates arrive at most every 2000 ms with no minimum distance.
            if (mSystemLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {//网络定位
                mSystemLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 0.0f, this);
            } else {//gps定位
                mSystemLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0.0f, this);
            }
        }
    }


    private List<String> getProviders() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(false);
        criteria.setAltitudeRequired(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return mSystemLocationManager.getProviders(criteria, true);

    }

    private boolean isOpen() {
        boolean isNetOpen = false;
        if (mSystemLocationManager == null) {
            mSystemLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        }
        if (mSystemLocationManager != null) {
            boolean gpsProvider = mSystemLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkProvider = mSystemLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Either provider being enabled is enough to begin requesting updates.
            if (gpsProvider || networkProvider) {
                return true;
            }

        }
        return isNetOpen;
    }

    /**
     * open gps
     */
    private void openGPS() {
        Intent gpsIntent = new Intent();
        gpsIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvide");
        gpsIntent.addCategory("android.intent.category.ALTERNATIVE");
        gpsIntent.setData(Uri.parse("custom:3"));
        try {
            int flag  = 0;

            // FLAG_IMMUTABLE is only set from API 23 on, and earlier versions get no flags.
            if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M){
                flag = PendingIntent.FLAG_IMMUTABLE;
            }

            PendingIntent.getBroadcast(mContext, 0, gpsIntent, flag).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            // Only fixes with both latitude and longitude above 0.05 are forwarded, and any others
            // are dropped without a log.
            if (location.getLatitude() > 0.05 && location.getLongitude() > 0.05) {
                L.logInLocal("ThingLocationManager", "ThingLocationManager >> loc: " + location.getLongitude() + "," + location.getLatitude());
                LocationBean loc = new LocationBean();
                PositionUtil.Gps gps = PositionUtil.gcj_To_Gps84(location.getLatitude(), location.getLongitude());
                loc.setLat(gps.getWgLat());
                loc.setLon(gps.getWgLon());
                mLocationManager.onLocation(loc);
            }

        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void start() {
        L.d(TAG, "start Locate");
        // isOpen() must run before getGPSConfi(), because it is the only place the system manager
        // is obtained.
        if (isOpen()) {
            getGPSConfi();
        } else {
            openGPS();
        }
    }

    @Override
    public void stop() {
        L.d(TAG, "stop Locate");
        if (mSystemLocationManager != null) {
            mSystemLocationManager.removeUpdates(this);
        }
        // Clearing the manager makes the next start() look it up again.
        mSystemLocationManager = null;
    }

    @Override
    public void start(LocationParam param) {
        // The parameter is ignored, and this behaves like start().
        start();

    }


}
