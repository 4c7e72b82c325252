package com.calverex.systemlocation;

import android.content.Context;

import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.location.SystemLocationService;

/**
 * @see SystemLocationService
 */
@ThingService("com.calverex.stencil.location.SystemLocationService")
public class SystemLocationServiceImpl extends SystemLocationService {
    /**
     * Registered under the SystemLocationService name, and every call returns a new SystemLocation
     * instance.
     */
    @Override
    public ILocation getLocationMap(Context context, ILocationManager locationManager) {
        return new SystemLocation(context,locationManager);
    }
}
