// Stand-in for the vendor UI kit's location bean (outside code, not served).
package com.calverex.stencil.bean.location;

public class LocationBean {
    private double lat;
    private double lon;

    public LocationBean() {
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public LocationBean(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
