// Stand-in for the vendor SDK's ThingQRCodeActivatorBuilder: inputs of activating a device whose QR code was scanned.
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

public class ThingQRCodeActivatorBuilder {
    private String uuid;
    private long homeId;
    private Context context;
    private long timeOut = 100;
    private IThingSmartActivatorListener listener;

    public String getUuid() { return uuid; }
    public long getHomeId() { return homeId; }
    public Context getContext() { return context; }
    public long getTimeOut() { return timeOut; }
    public IThingSmartActivatorListener getListener() { return listener; }

    public ThingQRCodeActivatorBuilder setUuid(String uuid) { this.uuid = uuid; return this; }
    public ThingQRCodeActivatorBuilder setHomeId(long homeId) { this.homeId = homeId; return this; }
    public ThingQRCodeActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public ThingQRCodeActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingQRCodeActivatorBuilder setListener(IThingSmartActivatorListener listener) { this.listener = listener; return this; }
}
