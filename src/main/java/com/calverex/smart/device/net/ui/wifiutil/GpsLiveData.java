package com.calverex.smart.device.net.ui.wifiutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import androidx.lifecycle.LiveData;

import com.calverex.smart.api.MicroContext;

/**
 * Whether the phone's location is on, told again each time the location providers change while
 * someone observes.
 */
public class GpsLiveData extends LiveData<Boolean> {
    private static GpsLiveData instance;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setValue(PermissionUtil.checkSystemGPSLocation(context));
        }
    };

    public static synchronized GpsLiveData getInstance() {
        if (instance == null) {
            instance = new GpsLiveData();
        }
        return instance;
    }

    @Override
    protected void onActive() {
        MicroContext.getApplication().registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        setValue(PermissionUtil.checkSystemGPSLocation(MicroContext.getApplication()));
    }

    @Override
    protected void onInactive() {
        MicroContext.getApplication().unregisterReceiver(receiver);
    }
}
