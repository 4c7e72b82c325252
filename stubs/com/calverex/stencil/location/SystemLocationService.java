// Stand-in for the vendor UI kit's system-location service interface: makes a locator on the phone's
// own location providers (the app's SystemLocationServiceImpl implements it).
package com.calverex.stencil.location;

import android.content.Context;

import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.smart.api.service.MicroService;

public abstract class SystemLocationService extends MicroService {
    public abstract ILocation getLocationMap(Context context, ILocationManager locationManager);
}
