// Stand-in for the vendor panel caller module's extra-launch-arguments service API (outside code, not
// served); the module's PanelCallerExpandServiceImpl implements it.
package com.calverex.smart.panelcaller.api;

import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPanelCallerExpandService extends MicroService implements IPanelCallerExpandConfig {
    public abstract Bundle getExpandLaunchExtra();

    public abstract Bundle getExpandLaunchExtraByKey(String key);

    public abstract void putExpandLaunchExtra(String key, Bundle value);
}
