// Stand-in for the vendor family module's service API (outside code, not served).
package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

public abstract class AbsFamilyService extends MicroService {
    public abstract long getCurrentHomeId();

    public abstract void shiftCurrentFamily(long homeId, String homeName);

    public abstract void getHomeDetail(IThingHomeResultCallback callback, boolean fromCloud);
}
