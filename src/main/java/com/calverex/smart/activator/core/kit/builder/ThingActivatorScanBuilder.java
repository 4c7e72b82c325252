package com.calverex.smart.activator.core.kit.builder;

import android.content.Context;

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.android.ble.api.ScanType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What a scan looks for, for how long, and the inputs each scan type needs.
 */
public class ThingActivatorScanBuilder {
    private List<ThingActivatorScanType> scanTypeList = new ArrayList<>();
    private List<ScanType> blueToothScanTypeList;
    private Context context;
    private long millisTimeout = 120_000L;
    private String ssid;
    private String pwd;
    private String token;
    private String gwId;
    private List<String> freePwdIdList;
    private List<String> gwRouterIdList;
    private List<String> lightningIdList;
    private Map<String, Object> extensions;

    public List<ThingActivatorScanType> getScanTypeList() { return scanTypeList; }
    public List<ScanType> getBlueToothScanTypeList() { return blueToothScanTypeList; }
    public Context getContext() { return context; }
    public long getMillisTimeout() { return millisTimeout; }
    public String getSsid() { return ssid; }
    public String getPwd() { return pwd; }
    public String getToken() { return token; }
    public String getGwId() { return gwId; }
    public List<String> getFreePwdIdList() { return freePwdIdList; }
    public List<String> getGwRouterIdList() { return gwRouterIdList; }
    public List<String> getLightningIdList() { return lightningIdList; }
    public Map<String, Object> getExtensions() { return extensions; }

    public ThingActivatorScanBuilder setScanTypeList(List<ThingActivatorScanType> list) { scanTypeList = list; return this; }
    public ThingActivatorScanBuilder setBlueScanDeviceTypeList(List<ScanType> list) { blueToothScanTypeList = list; return this; }
    public ThingActivatorScanBuilder setContext(Context context) { this.context = context; return this; }
    public ThingActivatorScanBuilder setMillisTimeOut(long millis) { millisTimeout = millis; return this; }
    public ThingActivatorScanBuilder setSSid(String ssid) { this.ssid = ssid; return this; }
    public ThingActivatorScanBuilder setPwd(String pwd) { this.pwd = pwd; return this; }
    public ThingActivatorScanBuilder setToken(String token) { this.token = token; return this; }
    public ThingActivatorScanBuilder setGwId(String gwId) { this.gwId = gwId; return this; }
    public ThingActivatorScanBuilder setFreePwdIdList(List<String> list) { freePwdIdList = list; return this; }
    public ThingActivatorScanBuilder setGwRouterIdList(List<String> list) { gwRouterIdList = list; return this; }
    public ThingActivatorScanBuilder setLightningIdList(List<String> list) { lightningIdList = list; return this; }
    public ThingActivatorScanBuilder setExtensions(Map<String, Object> extensions) { this.extensions = extensions; return this; }

    @Override
    public String toString() {
        return "ThingActivatorScanBuilder{scanTypeList=" + scanTypeList + ", millisTimeout=" + millisTimeout + "}";
    }
}
