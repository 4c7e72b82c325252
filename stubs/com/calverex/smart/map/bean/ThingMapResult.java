// Stand-in for the vendor map module's picker result: the chosen point and its address.
package com.calverex.smart.map.bean;

public class ThingMapResult {
    private final Double latitude;
    private final Double longitude;
    private final String address;

    public ThingMapResult(Double latitude, Double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
