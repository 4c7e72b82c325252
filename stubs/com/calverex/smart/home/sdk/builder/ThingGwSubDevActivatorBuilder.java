// Stand-in for the vendor SDK's ThingGwSubDevActivatorBuilder: inputs of a gateway sub-device activation.
package com.calverex.smart.home.sdk.builder;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.SubDevInstallBean;

import java.util.List;
import java.util.Map;

public class ThingGwSubDevActivatorBuilder {
    private String devId;
    private long timeOut = 100;
    private Map<String, Object> extensions;
    private IThingSmartActivatorListener listener;
    private String reqType;
    private int type;
    private List<SubDevInstallBean> subInstallCodes;

    public String getDevId() { return devId; }
    public long getTimeOut() { return timeOut; }
    public Map<String, Object> getExtensions() { return extensions; }
    public IThingSmartActivatorListener getListener() { return listener; }
    public String getReqType() { return reqType; }
    public void setReqType(String reqType) { this.reqType = reqType; }
    public int getType() { return type; }
    public List<SubDevInstallBean> getSubInstallCodes() { return subInstallCodes; }
    public void setSubInstallCodes(List<SubDevInstallBean> subInstallCodes) { this.subInstallCodes = subInstallCodes; }

    public ThingGwSubDevActivatorBuilder setDevId(String devId) { this.devId = devId; return this; }
    public ThingGwSubDevActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingGwSubDevActivatorBuilder setExtensions(Map<String, Object> extensions) { this.extensions = extensions; return this; }
    public ThingGwSubDevActivatorBuilder setListener(IThingSmartActivatorListener listener) { this.listener = listener; return this; }
    public ThingGwSubDevActivatorBuilder setType(int type) { this.type = type; return this; }
}
