// Stand-in for the vendor cloud's weather-to-device service (the message-push module's weather API;
// an outside server, not rebuilt): the cloud keeps the weather reported for places; asked for a
// device's data point code at a point, it takes the weather of the nearest reported place, sends it to
// the device as that data point (ThingCloudStore.publishDps, which tells the device's listeners) and
// answers the data points it sent. ThingCloudStore registers and resets it.
package com.calverex.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.Business;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceWeatherCloud {

    private static final class Place {
        final double lat;
        final double lon;
        final Map<String, Object> weather;

        Place(double lat, double lon, Map<String, Object> weather) {
            this.lat = lat;
            this.lon = lon;
            this.weather = weather;
        }
    }

    private static final List<Place> PLACES = new CopyOnWriteArrayList<>();

    private DeviceWeatherCloud() {
    }

    /** The weather now at a place (for example "condition", "temp", "humidity"). */
    public static void report(double lat, double lon, Map<String, Object> weather) {
        PLACES.add(new Place(lat, lon, new HashMap<>(weather)));
    }

    static void reset() {
        PLACES.clear();
    }

    private static Place nearest(double lat, double lon) {
        Place best = null;
        for (Place place : PLACES) {
            if (best == null || Math.hypot(place.lat - lat, place.lon - lon) < Math.hypot(best.lat - lat, best.lon - lon)) {
                best = place;
            }
        }
        return best;
    }

    static void register(ThingCloudStore store) {
        Business.register("*.m.messagepush.weather.dps.get", p -> {
            Map<String, Object> post = p.getPostData();
            String devId = String.valueOf(post.get("devId"));
            if (store.getDevice(devId) == null) {
                throw new IllegalStateException("No such device");
            }
            Place place = nearest(((Number) post.get("lat")).doubleValue(), ((Number) post.get("lon")).doubleValue());
            if (place == null) {
                throw new IllegalStateException("No weather for this place");
            }
            Map<String, Object> dps = new HashMap<>();
            dps.put(String.valueOf(post.get("codes")), JSON.toJSONString(place.weather));
            store.publishDps(devId, dps);
            return JSON.toJSONString(dps);
        });
    }
}
