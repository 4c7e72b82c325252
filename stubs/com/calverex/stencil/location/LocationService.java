// Stand-in for the vendor UI kit's location service (outside code, not served): the last fix the
// phone's location manager holds; an immediate request answers with it when there is one. It is
// served under its own name (assets/thing_modules/message_center.txt lists it).
package com.calverex.stencil.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.bean.location.LocationBean;

@ThingService("com.calverex.stencil.location.LocationService")
public class LocationService extends MicroService {

    @SuppressLint("MissingPermission")
    public LocationBean getLocation() {
        LocationManager manager = (LocationManager) MicroContext.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return location == null ? null : new LocationBean(location.getLatitude(), location.getLongitude());
    }

    public void getLocationImmediate(LocationImmediateListener listener) {
        LocationBean bean = getLocation();
        if (bean != null && listener != null) {
            listener.getLocationResult(bean.getLon(), bean.getLat());
        }
    }
}
