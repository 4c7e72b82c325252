// Stand-in for the vendor SDK's broadband router pairing plugin: a router found on the LAN pairs
// with the token of a home and is bound into that home (see ThingActivatorCloud).
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.builder.ThingBroadbandActivatorBuilder;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class BroadbandActivatorPlugin {
    static final BroadbandActivatorPlugin INSTANCE = new BroadbandActivatorPlugin();

    public static final class BroadbandActivator {
        private volatile boolean stopped;

        public void startActivator(ThingBroadbandActivatorBuilder builder) {
            stopped = false;
            String gwId = builder.getHgwBean() == null ? null : builder.getHgwBean().getGwId();
            ThingActivatorCloud.activate(builder.getToken(), 0, null, null, gwId, builder.getTimeOut(), new ThingActivatorCloud.Result() {
                @Override
                public void onFound(ThingActivatorCloud.PairingDevice device) {
                }

                @Override
                public void onBound(DeviceBean bean) {
                    if (!stopped && builder.getListener() != null) builder.getListener().onActiveSuccess(bean);
                }

                @Override
                public void onLimited(ThingActivatorCloud.PairingDevice device, DeviceBean boundElsewhere) {
                    if (!stopped && builder.getListener() != null) builder.getListener().onError(ThingActivatorCloud.ERR_LIMITED, ThingActivatorCloud.limitJson(device, boundElsewhere));
                }

                @Override
                public void onError(String code, String msg) {
                    if (!stopped && builder.getListener() != null) builder.getListener().onError(code, msg);
                }
            }, "ROUTER");
        }

        public void stopActivator() {
            stopped = true;
        }
    }

    public BroadbandActivator newBroadbandActivator() {
        return new BroadbandActivator();
    }
}
