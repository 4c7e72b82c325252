// Stand-in for the vendor camera panel's UI service (not in the tree; the camera panel is not rebuilt).
// The app looks it up through MicroServiceManager and uses it only when one is registered.
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsCameraUiService extends MicroService {

    public abstract void configCameraSettingCustomItem(List<ThingCameraSettingConfigBean> configList);

    public abstract void setConnectOptimizeEnabled(String devId, boolean enabled);
}
