// Stand-in for the vendor cloud's weather service (a server, not rebuilt): it answers from the weather
// reports the cloud holds for places (ThingCloudStore.weatherReports, as a weather feed fills them).
// "*.p.weather.city.aggregate" gives the weather of the report nearest the point asked for, in the
// signed-in user's temperature unit; "*.m.location.dashboard.list" gives the rows of a home's weather
// dashboard (temperature, humidity, PM2.5, air quality) for the home's place, in the unit asked for.
// A place with no report within MAX_KM has no weather: the call fails.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInWeather {

    /** How far from a place a report still counts as its weather. */
    public static final double MAX_KM = 100;

    /** The weather at one place; the temperature in degrees Celsius. */
    public static final class Report {
        public final double lat;
        public final double lon;
        public final String condition;
        public final double tempC;
        public final int humidity;
        public final int pm25;
        public final int aqi;

        public Report(double lat, double lon, String condition, double tempC, int humidity, int pm25, int aqi) {
            this.lat = lat;
            this.lon = lon;
            this.condition = condition;
            this.tempC = tempC;
            this.humidity = humidity;
            this.pm25 = pm25;
            this.aqi = aqi;
        }
    }

    private StandInWeather() {
    }

    static void register(ThingCloudStore store) {
        Business.register("*.p.weather.city.aggregate", params -> {
            Map<String, Object> post = params.getPostData();
            Report report = nearest(store, number(post.get("lat")), number(post.get("lon")));
            User user = store.getCurrentUser();
            int unit = user == null ? 1 : user.getTempUnit();
            Map<String, Object> weather = new LinkedHashMap<>();
            weather.put("condition", report.condition);
            weather.put("temp", temperature(report, unit));
            weather.put("humidity", String.valueOf(report.humidity));
            weather.put("pm25", String.valueOf(report.pm25));
            weather.put("quality", String.valueOf(report.aqi));
            return weather;
        });
        Business.register("*.m.location.dashboard.list", params -> {
            Map<String, Object> post = params.getPostData();
            HomeBean home = store.getHome((long) number(post.get("gid")));
            if (home == null) {
                throw new IllegalArgumentException("No such home");
            }
            Report report = nearest(store, home.getLat(), home.getLon());
            Object options = post.get("options");
            Object asked = options instanceof Map ? ((Map<?, ?>) options).get("tempUnit") : null;
            int unit = asked == null ? 1 : (int) number(asked);
            List<Map<String, Object>> rows = new ArrayList<>();
            rows.add(row("temp", "Temperature", temperature(report, 1), temperature(report, unit), unit == 2 ? "℉" : "℃"));
            rows.add(row("humidity", "Humidity", String.valueOf(report.humidity), String.valueOf(report.humidity), "%"));
            rows.add(row("pm25", "PM2.5", String.valueOf(report.pm25), String.valueOf(report.pm25), "µg/m³"));
            rows.add(row("aqi", "Air quality", String.valueOf(report.aqi), String.valueOf(report.aqi), ""));
            Object limit = post.get("limit");
            int max = limit == null ? rows.size() : (int) number(limit);
            return rows.subList(0, Math.min(max, rows.size()));
        });
    }

    private static Map<String, Object> row(String field, String name, String metaValue, String value, String unit) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("fieldName", field);
        row.put("name", name);
        row.put("metaValue", metaValue);
        row.put("value", value);
        row.put("unit", unit);
        return row;
    }

    /** The temperature in whole degrees of the unit (1 Celsius, 2 Fahrenheit). */
    private static String temperature(Report report, int unit) {
        double degrees = unit == 2 ? report.tempC * 9 / 5 + 32 : report.tempC;
        return String.valueOf(Math.round(degrees));
    }

    private static double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == null) {
            throw new IllegalArgumentException("A place is needed");
        }
        return Double.parseDouble(value.toString());
    }

    /** The report nearest the point, if it is within MAX_KM. */
    private static Report nearest(ThingCloudStore store, double lat, double lon) {
        Report best = null;
        double bestKm = MAX_KM;
        for (Report report : store.weatherReports) {
            double km = distanceKm(lat, lon, report.lat, report.lon);
            if (km <= bestKm) {
                best = report;
                bestKm = km;
            }
        }
        if (best == null) {
            throw new IllegalStateException("No weather for this place");
        }
        return best;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
