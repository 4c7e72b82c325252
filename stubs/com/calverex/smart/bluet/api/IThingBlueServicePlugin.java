// Stand-in for the vendor Bluetooth service plugin. Its beacon filter (LocalBeaconFilterManager) hears no
// beacon by itself: the phone has no Bluetooth here; a scan result handed to receive() reaches the listeners.
package com.calverex.smart.bluet.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface IThingBlueServicePlugin {
    IBeaconFilterManager getBeaconFilterManager();

    class LocalBeaconFilterManager implements IBeaconFilterManager {
        public static final LocalBeaconFilterManager INSTANCE = new LocalBeaconFilterManager();
        private final List<OnBeaconReceiveListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void registerBeaconReceiveOnApplicationCreate(OnBeaconReceiveListener listener) {
            listeners.add(listener);
        }

        public void receive(ScanDeviceResult result) {
            for (OnBeaconReceiveListener listener : listeners) {
                listener.onReceive(result);
            }
        }
    }
}
