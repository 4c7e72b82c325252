/*
 * Wraps a Baidu LocationClient with a lazily built option set and start, stop, register and update
 * helpers. Callers create it with a context, register a listener, optionally update options, then
 * call start. start and stop check the client's started state, so repeated calls do nothing.
 */
package com.solvivik.smart.homemanager.common;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务
 */
public class LocationService {

    private LocationClient client = null;
    private Object lock = new Object();
    private LocationClientOption clientOption;

    public LocationService(Context context) {
        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(context);
                client.setLocOption(getClientOption());
            }
        }
    }

    /**
     * Built once and cached. It asks for high-accuracy WGS84 fixes every 3000 ms with address,
     * description and POI list, GPS on, and altitude off.
     */
    public LocationClientOption getClientOption() {
        if (clientOption == null) {
            clientOption = new LocationClientOption();
            clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            clientOption.setCoorType("WGS84");

            // 3000 ms repeats the request; callers that want a single fix must stop the client
            // themselves.
            clientOption.setScanSpan(3000);
            clientOption.setIsNeedAddress(true);
            clientOption.setIsNeedLocationDescribe(true);
            clientOption.setNeedDeviceDirect(false);
            clientOption.setLocationNotify(false);
            clientOption.setIgnoreKillProcess(true);

            clientOption.setIsNeedLocationDescribe(true);
            clientOption.setIsNeedLocationPoiList(true);

            clientOption.SetIgnoreCacheException(false);
            clientOption.setOpenGps(true);
            clientOption.setIsNeedAltitude(false);
        }
        return clientOption;
    }

    /**
     * The client is stopped before the listener is removed, so no further callbacks arrive through
     * a running client.
     */
    public void unregisterListener(BDAbstractLocationListener listener) {
        stop();
        client.unRegisterLocationListener(listener);
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            client.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * A null option changes nothing and returns false. Otherwise a started client is stopped first
     * and left stopped, so start must be called again.
     */
    public boolean updateOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            if (client.isStarted()) {
                client.stop();
            }
            client.setLocOption(option);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Does nothing when the client is null or already stopped.
     */
    public void stop() {
        synchronized (lock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }

    /**
     * Does nothing when the client is already started, so duplicate start calls do not restart it.
     */
    public void start() {
        synchronized (lock) {
            if (null != client && !client.isStarted()) {
                client.start();
            }
        }
    }
}
