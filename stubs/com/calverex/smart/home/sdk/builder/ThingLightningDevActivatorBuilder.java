// Stand-in for the vendor SDK's ThingLightningDevActivatorBuilder: inputs of a lightning activation.
package com.calverex.smart.home.sdk.builder;

import com.calverex.smart.home.sdk.bean.LightningSearchBean;
import com.calverex.smart.sdk.api.IThingDevActivatorListener;

import java.util.List;

public class ThingLightningDevActivatorBuilder {
    private List<LightningSearchBean> lightningSearchBeanList;
    private long timeOut = 100;
    private String token;
    private IThingDevActivatorListener listener;

    public List<LightningSearchBean> getLightningSearchBeanList() { return lightningSearchBeanList; }
    public long getTimeOut() { return timeOut; }
    public String getToken() { return token; }
    public IThingDevActivatorListener getListener() { return listener; }

    public ThingLightningDevActivatorBuilder setLightningSearchBeanList(List<LightningSearchBean> list) { this.lightningSearchBeanList = list; return this; }
    public ThingLightningDevActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingLightningDevActivatorBuilder setToken(String token) { this.token = token; return this; }
    public ThingLightningDevActivatorBuilder setListener(IThingDevActivatorListener listener) { this.listener = listener; return this; }
}
