// Stand-in for the vendor location kit's locator: started and stopped by its owner.
package com.calverex.listener;

import com.calverex.stencil.bean.location.LocationParam;

public interface ILocation {
    void start();

    void start(LocationParam param);

    void stop();
}
