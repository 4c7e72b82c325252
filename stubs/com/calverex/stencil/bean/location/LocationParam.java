// Stand-in for the vendor UI kit's location request options (outside code, not served).
package com.calverex.stencil.bean.location;

public class LocationParam {
    public long interval;
}
