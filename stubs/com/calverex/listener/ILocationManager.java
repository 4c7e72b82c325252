// Stand-in for the vendor location kit's receiver of location fixes.
package com.calverex.listener;

import com.calverex.stencil.bean.location.LocationBean;

public interface ILocationManager {
    void onLocation(LocationBean location);
}
