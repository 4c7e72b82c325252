// Stand-in for the vendor SDK's LeScanSetting: settings of one Bluetooth scan.
package com.calverex.smart.android.ble.api;

import java.util.ArrayList;
import java.util.List;

public class LeScanSetting {
    private long timeout;
    private boolean repeatFilter = true;
    private final List<ScanType> scanTypes = new ArrayList<>();

    public long getTimeout() { return timeout; }
    public boolean isRepeatFilter() { return repeatFilter; }
    public List<ScanType> getScanTypes() { return scanTypes; }

    public static class Builder {
        private final LeScanSetting setting = new LeScanSetting();

        public Builder setTimeout(long timeout) { setting.timeout = timeout; return this; }
        public Builder setRepeatFilter(boolean repeatFilter) { setting.repeatFilter = repeatFilter; return this; }
        public Builder addScanType(ScanType type) { setting.scanTypes.add(type); return this; }
        public LeScanSetting build() { return setting; }
    }
}
