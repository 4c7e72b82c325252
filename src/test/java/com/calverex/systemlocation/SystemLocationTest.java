package com.calverex.systemlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.calverex.listener.ILocation;
import com.calverex.smart.api.MicroContext;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.location.SystemLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemLocationTest {

    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void serviceLocatorForwardsFixesUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        SystemLocationService service = MicroContext.findServiceByInterface(SystemLocationService.class.getName());
        List<LocationBean> fixes = new ArrayList<>();
        ILocation locator = service.getLocationMap(app, fixes::add);
        locator.start();
        shadowOf(lm).simulateLocation(fix(30.0, 120.0));
        shadowOf(lm).simulateLocation(fix(0.01, 120.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
        assertTrue(Math.abs(fixes.get(0).getLat() - 30.0) < 0.01);
        assertTrue(Math.abs(fixes.get(0).getLon() - 120.0) < 0.01);

        locator.stop();
        shadowOf(lm).simulateLocation(fix(31.0, 121.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
    }
}
