// Stand-in for the vendor camera panel's setting item switch (not in the tree): an item key and
// whether the camera settings show it.
package com.calverex.smart.ipc.panel.api;

public class ThingCameraSettingConfigBean {
    private final String key;
    private final boolean show;

    public ThingCameraSettingConfigBean(String key, boolean show) {
        this.key = key;
        this.show = show;
    }
}
