package com.calverex.smart.device.net.ui.wifiutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;

import com.calverex.smart.api.MicroContext;

/**
 * The type of the phone's active network (ConnectivityManager.TYPE_*, -1 for none), told again on
 * each connectivity change while someone observes.
 */
public class NetworkLiveData extends LiveData<Integer> {
    private static NetworkLiveData instance;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setValue(currentType());
        }
    };

    public static synchronized NetworkLiveData getInstance() {
        if (instance == null) {
            instance = new NetworkLiveData();
        }
        return instance;
    }

    private static int currentType() {
        ConnectivityManager cm = (ConnectivityManager) MicroContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    @Override
    protected void onActive() {
        MicroContext.getApplication().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onInactive() {
        MicroContext.getApplication().unregisterReceiver(receiver);
    }
}
