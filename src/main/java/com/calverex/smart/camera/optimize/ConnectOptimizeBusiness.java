package com.calverex.smart.camera.optimize;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

/** Asks the cloud whether cameras may connect ahead of time. */
public class ConnectOptimizeBusiness extends Business {
    private static final String API_P2P_PRE_CONNECT = "thing.m.ipc.p2p.preconnect.status";

    public void getP2pPreConnectStatus(ResultListener<Boolean> listener) {
        ThingApiParams params = new ApiParams(API_P2P_PRE_CONNECT, "1.0");
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }
}
