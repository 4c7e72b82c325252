// Stand-in for the vendor map module's location picker. No map is drawn: the picker confirms the point
// it was opened at, with the address that Android's Geocoder finds there. Opened to locate the device
// (no point given), it has no fix to offer and closes without a choice.
package com.calverex.smart.map.starter;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import androidx.annotation.NonNull;

import com.calverex.smart.map.bean.ThingMapResult;

import java.util.List;
import java.util.Locale;

public class ThingMapStarter {

    public interface Callback {
        void onLocationConfirm(@NonNull ThingMapResult thingMapResult);
    }

    private final Activity activity;
    private Callback callback;
    private Double latitude;
    private Double longitude;
    private boolean autoLocate;

    public ThingMapStarter(Activity activity) {
        this.activity = activity;
    }

    public ThingMapStarter setTitle(String title) {
        return this;
    }

    public ThingMapStarter showConfirmButton(boolean show) {
        return this;
    }

    public ThingMapStarter setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public ThingMapStarter setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        return this;
    }

    public ThingMapStarter setAutoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
        return this;
    }

    public void start() {
        if (autoLocate || latitude == null || longitude == null || callback == null) {
            return;
        }
        String address = null;
        try {
            List<Address> list = new Geocoder(activity, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (list != null && !list.isEmpty()) {
                address = list.get(0).getAddressLine(0);
            }
        } catch (Exception ignored) {
        }
        callback.onLocationConfirm(new ThingMapResult(latitude, longitude, address));
    }
}
