package com.calverex.smart.activator.plug.mesosphere;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.activator.plug.mesosphere.api.IThingActivator;
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener;
import com.calverex.smart.activator.plug.mesosphere.api.IThingDiscover;
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiOperate;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsActivatorEntranceService extends MicroService {
    public abstract void startDeviceActiveAction(Activity activity, Bundle bundle);

    public abstract void startDeviceActiveAction(Activity activity);

    public abstract IThingWifiOperate getWifiOperateManager();

    public abstract IThingDiscover getDiscoverManager();

    public abstract IThingActivator getActivatorManager();

    public abstract void addListener(IThingDeviceActiveListener listener);

    public abstract void removeListener(IThingDeviceActiveListener listener);
}
