// Stand-in for the vendor common library's Wi-Fi scan helper: scans with the phone's WifiManager and
// reports the networks around, one WifiScanBean a network name with the bands it was seen on. The
// scan type is the library's; every network is reported and the caller filters.
package com.calverex.smart.android.common.scanhelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WifiScanHelper {
    private static final WifiScanHelper INSTANCE = new WifiScanHelper();

    private Context context;
    private BroadcastReceiver receiver;

    public static WifiScanHelper getInstance() {
        return INSTANCE;
    }

    public void startScanWithType(Context context, int type, IThingDataCallback<List<WifiScanBean>> callback) {
        stopScan();
        Context app = context.getApplicationContext();
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        if (wm == null || !wm.isWifiEnabled()) {
            callback.onError("WIFI_DISABLED", "Wi-Fi is off");
            return;
        }
        this.context = app;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                stopScan();
                callback.onSuccess(group(wm.getScanResults()));
            }
        };
        app.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // A scan the system throttles reports the last results at once.
        if (!wm.startScan()) {
            stopScan();
            callback.onSuccess(group(wm.getScanResults()));
        }
    }

    public void stopScan() {
        if (receiver != null && context != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException gone) {
                // The application that held the receiver is gone (a new one runs), and its receivers with it.
            }
        }
        receiver = null;
    }

    private static List<WifiScanBean> group(List<ScanResult> results) {
        Map<String, Integer> bands = new LinkedHashMap<>();
        if (results != null) {
            for (ScanResult r : results) {
                if (TextUtils.isEmpty(r.SSID)) {
                    continue;
                }
                Integer seen = bands.get(r.SSID);
                bands.put(r.SSID, (seen == null ? 0 : seen) | WifiScanBean.bandOf(r.frequency));
            }
        }
        List<WifiScanBean> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : bands.entrySet()) {
            list.add(new WifiScanBean(e.getKey(), e.getValue()));
        }
        return list;
    }
}
