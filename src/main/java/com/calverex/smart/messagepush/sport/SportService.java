package com.calverex.smart.messagepush.sport;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.messagepush.api.bean.SportRequest;

/**
 * The foreground service of a sport session: it starts the session from the "sportRequest" extra
 * (JSON of a SportRequest), hands each GPS fix to SportLocationManager and ends the session when it
 * stops.
 */
public class SportService extends Service implements LocationListener {
    private static final String CHANNEL_ID = "sport";
    private static final int NOTIFICATION_ID = 0x5907;
    private String devId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, buildNotification());
        SportRequest request = intent == null ? null : JSON.parseObject(intent.getStringExtra("sportRequest"), SportRequest.class);
        if (request == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        devId = request.devId;
        SportLocationManager.getInstance().start(request);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            L.e("MessagePush_TAG", "SportService requestLocationUpdates:" + e.getMessage());
        }
        return START_NOT_STICKY;
    }

    private Notification buildNotification() {
        CharSequence name = getApplicationInfo().loadLabel(getPackageManager());
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(android.R.drawable.ic_menu_mylocation).setContentTitle(name).build();
    }

    @Override
    public void onLocationChanged(Location location) {
        SportLocationManager.getInstance().onLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        SportLocationManager.getInstance().end(devId);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
