// Stand-in for the vendor location library's one-shot listener (outside code, not served).
package com.calverex.listener;

public interface LocationImmediateListener {
    void getLocationResult(double lon, double lat);
}
