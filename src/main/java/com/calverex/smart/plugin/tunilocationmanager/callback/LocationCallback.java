/*
 * Receives the outcome of one LocationUtils.getLocation request.
 */
package com.calverex.smart.plugin.tunilocationmanager.callback;

import com.calverex.smart.plugin.tunilocationmanager.bean.LocationCB;

public interface LocationCallback {
    void onSuccess(LocationCB locationCB);

    void onFail();
}
