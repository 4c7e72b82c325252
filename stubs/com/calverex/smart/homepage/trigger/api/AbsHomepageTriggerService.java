// Stand-in for the vendor home page's trigger service API (outside code, not served): tells its
// listeners when the home page has loaded the devices of the current home, and of its fragments'
// destruction.
package com.calverex.smart.homepage.trigger.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.homepage.trigger.api.listener.DevicesListener;
import com.calverex.smart.homepage.trigger.api.listener.LifecycleListener;

public abstract class AbsHomepageTriggerService extends MicroService {
    public abstract void registerDevicesListener(DevicesListener listener);

    public abstract void unregisterDevicesListener(DevicesListener listener);

    public abstract void registerLifecycleListener(LifecycleListener listener);

    public abstract void unregisterLifecycleListener(LifecycleListener listener);
}
