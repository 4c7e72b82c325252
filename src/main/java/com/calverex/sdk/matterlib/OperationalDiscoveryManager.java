/*
 * Runs Android NSD discovery of Matter operational services ("_matter._tcp.") as a single shared
 * listener and keeps the set of service names currently seen. When a found name matches a device
 * in the connect manager's operational map, DeviceOnlineManager is told the service was found. The
 * discovering flag stops a second register or unregister with NsdManager. discoveryStopRequested
 * separates a shutdown from a restart: after a stop that did not come from shutdown,
 * onDiscoveryStopped starts discovery again and then runs the one-shot restart listener.
 * setRestartListener uses this cycle by stopping discovery, and shutdown sets the flag before
 * stopping so that no restart follows.
 */
package com.calverex.sdk.matterlib;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.sdk.matter.discover.NsdManagerInstance;
import com.calverex.sdk.matter.presenter.ThingMatterDeviceConnectManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Start and stopping node discovery
 *
 */
public class OperationalDiscoveryManager implements NsdManager.DiscoveryListener {
  public static final String SERVICE_TYPE = "_matter._tcp.";
    /**
     * Names are added on found, removed on lost and cleared on shutdown. The field and
     * getDiscoveredServices expose this same live set, not a copy.
     */
    public Set<String> discoveredServices = new CopyOnWriteArraySet<>();
    private DiscoveryRestartListener restartDiscoveryListener;
    /**
     * The flag is set before calling NsdManager so that repeated start calls do not register this
     * listener twice. It is reset when the start call throws or the start fails.
     */
    private volatile boolean discovering = false;
    /**
     * True from shutdown until the next startDiscovery. While it is true, onDiscoveryStopped does
     * not restart discovery.
     */
    private boolean discoveryStopRequested = false;

    private static final String LOG_TAG = "onlineManager  OperationalDiscoveryManager";
    private static final OperationalDiscoveryManager INSTANCE = new OperationalDiscoveryManager();
    public static OperationalDiscoveryManager getInstance() {
        return INSTANCE;
    }

    private OperationalDiscoveryManager() {
    }

    private void stopDiscovery() {
        L.i(LOG_TAG, "dns-sd stopDiscovery");
        try {

            if (discovering) {
                // The flag is cleared before asking NsdManager to stop, so it stays false even if
                // stopServiceDiscovery throws.
                discovering = false;
                try {
                    NsdManagerInstance.INSTANCE.getNsdManager(ThingSmartSdk.getApplication()).stopServiceDiscovery(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Throwable ignores) {
            L.w(LOG_TAG, "stopDiscovery", ignores);
        }
    }

    public void shutdown() {
        // The flag must be set before stopDiscovery. Otherwise the resulting onDiscoveryStopped
        // callback would start discovery again.
        discoveryStopRequested = true;
        discoveredServices.clear();
        stopDiscovery();
    }

    @Override
    public void onDiscoveryStarted(String serviceType) {
        L.d(LOG_TAG, "Service discovery started");
    }

    @Override
    public void onDiscoveryStopped(String serviceType) {
        L.i(LOG_TAG, "Discovery stopped: " + serviceType);
        if (discoveryStopRequested) {
            L.i(LOG_TAG, "Discovery destroyed.");
            return;
        }
        // Discovery is restarted before the listener runs, and the listener is then cleared, so
        // each listener set through setRestartListener fires at most once.
        startDiscovery();
        if (restartDiscoveryListener != null) {
            restartDiscoveryListener.onRestart();
            restartDiscoveryListener = null;
        }
    }

    @Override
    public void onServiceFound(NsdServiceInfo service) {
        if (service == null) {
            return;
        }
        String name = service.getServiceName();
        L.v(LOG_TAG, String.format("service %s found", name));
        if (TextUtils.isEmpty(name)) {
            return;
        }
        discoveredServices.add(name);
        // Every name is recorded, but only names that the connect manager holds as operational
        // devices are forwarded to DeviceOnlineManager.
        if (ThingMatterDeviceConnectManager.INSTANCE.getOperationalDeviceMap().get(name) != null){
            DeviceOnlineManager.getInstance().onOperationalServiceFound(name);
        }
    }

    @Override
    public void onServiceLost(NsdServiceInfo service) {
        if (service == null) {
            return;
        }
        String name = service.getServiceName();
        L.v(LOG_TAG, String.format("service %s lost", name));
        if (TextUtils.isEmpty(name)) {
            return;
        }
        discoveredServices.remove(name);
    }

    @Override
    public void onStartDiscoveryFailed(String serviceType, int errorCode) {
        L.e(LOG_TAG, "Discovery failed: Error code:" + errorCode);
        // Resetting the flag lets a later startDiscovery try again. A failed stop leaves the flags
        // unchanged.
        discovering = false;
    }

    @Override
    public void onStopDiscoveryFailed(String serviceType, int errorCode) {
        L.e(LOG_TAG, "Discovery failed: Error code:" + errorCode);
    }

    public Set<String> getDiscoveredServices() {
        return discoveredServices;
    }

    public void startDiscovery() {
        // Clearing the flag undoes an earlier shutdown, so later stops restart discovery again.
        discoveryStopRequested = false;
        L.i(LOG_TAG, "dns-sd startDiscovery");
        try {

            if (!discovering) {
                discovering = true;
                try {
                    NsdManagerInstance.INSTANCE.getNsdManager(ThingSmartSdk.getApplication())
                            .discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, this);
                } catch (Exception e) {
                    discovering = false;
                    e.printStackTrace();
                }

            }
        } catch (Exception ignores) {
            L.w(LOG_TAG, "startDiscovery", ignores);
        }
    }

  public interface DiscoveryRestartListener {
    void onRestart();
  }

  /**
   * Replaces any pending listener. If discovery is running, the stop leads to onDiscoveryStopped,
   * which restarts discovery and calls the listener. If it is not running, stopDiscovery does
   * nothing and the listener waits for a later stop.
   */
  public void setRestartListener(@NonNull DiscoveryRestartListener listener) {
        this.restartDiscoveryListener = listener;
        stopDiscovery();
    }
}
