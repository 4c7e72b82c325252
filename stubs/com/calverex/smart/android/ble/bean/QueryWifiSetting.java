// Stand-in for the vendor SDK's QueryWifiSetting: asks a Bluetooth device for the Wi-Fi networks it sees.
package com.calverex.smart.android.ble.bean;

public class QueryWifiSetting {
    public int size;
    public long timeout;
    public String uuid;

    public static class Builder {
        private final QueryWifiSetting setting = new QueryWifiSetting();

        public Builder setSize(int size) { setting.size = size; return this; }
        public Builder setTimeout(long timeout) { setting.timeout = timeout; return this; }
        public Builder setUuid(String uuid) { setting.uuid = uuid; return this; }
        public QueryWifiSetting build() { return setting; }
    }
}
