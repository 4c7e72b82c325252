/*
 * Mutable parameter object that gathers every input one device activation may need. These include
 * the Android Context, the chosen mode, network credentials, gateway and device identifiers, scan
 * results, a result listener and a free-form extensions map. There is no build step: callers fill
 * the object through setters and consumers read it back through getters. Most setters return this
 * so calls can be chained. setMatterPayload, setSubSearchBeans, setPid, setSecurityConfig,
 * setDeviceName and setConnectResult return void and end a chain. Lists and maps are stored by
 * reference, so later changes by the caller show through the getters.
 */
package com.calverex.smart.activator.core.kit.builder;

import android.content.Context;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.ConnectResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThingDeviceActiveBuilder {
    private SetupPayload matterPayload;
    private Context context;
    private ThingDeviceActiveModeEnum activeModel;
    /**
     * A primitive long, so it reads 0 when setRelationId is never called.
     */
    private long relationId;
    private BlueMeshBean currentMeshBean;
    /**
     * Defaults to 100 until setTimeOut overrides it. No range check is applied, so zero or
     * negative values are stored as given.
     */
    private long timeOut = 100;
    private String ssid;
    private String password;
    private String token;
    private String gwId;
    private String mac;
    private String installCode;
    private String subDevMac;
    private HgwBean hgwBean;
    private ScanDeviceBean scanDeviceBean;
    private List<ThingActivatorScanDeviceBean> meshSearchBeans;
    private List<ThingActivatorScanDeviceBean> subSearchBeans;
    private IThingDeviceActiveListener listener;
    private List<ThingActivatorScanDeviceBean> lightningSearchBeans;
    private List<String> devList;
    private String pid;
    private String groupType;
    private String devId;

    /**
     * Written by setActivatorScanDeviceBean, whose name differs from this field's getter,
     * getThingActivatorScanDeviceBean.
     */
    private ThingActivatorScanDeviceBean thingActivatorScanDeviceBean;
    private String securityConfig;
    private String deviceName;
    private String uuid;
    private ConnectResult connectResult;
    /**
     * Starts as an empty HashMap, so getExtensions is non-null until setExtensions replaces it.
     * Passing null there makes getExtensions return null.
     */
    private Map<String, Object> extensions = new HashMap<>();


    public SetupPayload getMatterPayload() {
        return matterPayload;
    }

    /**
     * Returns void, unlike most setters here, so it cannot sit inside a chained call.
     */
    public void setMatterPayload(SetupPayload matterPayload) {
        this.matterPayload = matterPayload;
    }

    public Context getContext() {
        return context;
    }

    public ThingDeviceActiveModeEnum getActiveModel() {
        return activeModel;
    }

    public long getRelationId() {
        return relationId;
    }

    public BlueMeshBean getCurrentMeshBean() {
        return currentMeshBean;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public String getGwId() {
        return gwId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMac() {
        return mac;
    }

    public String getInstallCode() {
        return installCode;
    }

    public String getSubDevMac() {
        return subDevMac;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public ScanDeviceBean getScanDeviceBean() {
        return scanDeviceBean;
    }

    /**
     * Returns the same list object passed to setMeshSearchBeans, not a copy. It is null if never
     * set.
     */
    public List<ThingActivatorScanDeviceBean> getMeshSearchBeans() {
        return meshSearchBeans;
    }

    public List<ThingActivatorScanDeviceBean> getSubSearchBeans() {
        return subSearchBeans;
    }

    public IThingDeviceActiveListener getListener() {
        return listener;
    }

    public List<ThingActivatorScanDeviceBean> getLightningSearchBeans() {
        return lightningSearchBeans;
    }

    public List<String> getDevList() {
        return devList;
    }

    public String getPid() {
        return pid;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getDevId() {
        return devId;
    }

    public ThingActivatorScanDeviceBean getThingActivatorScanDeviceBean() {
        return thingActivatorScanDeviceBean;
    }


    public String getDeviceName() {
        return deviceName;
    }

    public ConnectResult getConnectResult() {
        return connectResult;
    }

    /**
     * Returns the live map, so entries put through it are kept in this builder without calling
     * setExtensions.
     */
    public Map<String, Object> getExtensions() {
        return extensions;
    }

    /**
     * Kept for the whole life of this object, so the same Context travels to every consumer of the
     * builder.
     */
    public ThingDeviceActiveBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ThingDeviceActiveBuilder setActiveModel(ThingDeviceActiveModeEnum activeModel) {
        this.activeModel = activeModel;
        return this;
    }

    public ThingDeviceActiveBuilder setRelationId(long relationId) {
        this.relationId = relationId;
        return this;
    }

    public ThingDeviceActiveBuilder setCurrentMeshBean(BlueMeshBean currentMeshBean) {
        this.currentMeshBean = currentMeshBean;
        return this;
    }

    /**
     * Overwrites the default of 100, whatever the value.
     */
    public ThingDeviceActiveBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ThingDeviceActiveBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public ThingDeviceActiveBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public ThingDeviceActiveBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ThingDeviceActiveBuilder setGwId(String gwId) {
        this.gwId = gwId;
        return this;
    }

    public ThingDeviceActiveBuilder setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public ThingDeviceActiveBuilder setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public ThingDeviceActiveBuilder setInstallCode(String installCode) {
        this.installCode = installCode;
        return this;
    }

    public ThingDeviceActiveBuilder setSubDevMac(String subDevMac) {
        this.subDevMac = subDevMac;
        return this;
    }

    public ThingDeviceActiveBuilder setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
        return this;
    }

    public ThingDeviceActiveBuilder setScanDeviceBean(ScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
        return this;
    }

    /**
     * Keeps the caller's list reference. Clearing that list afterwards also empties what
     * getMeshSearchBeans returns.
     */
    public ThingDeviceActiveBuilder setMeshSearchBeans(List<ThingActivatorScanDeviceBean> meshSearchBeans) {
        this.meshSearchBeans = meshSearchBeans;
        return this;
    }

    /**
     * Returns void, so it must be called as its own statement rather than inside a chain.
     */
    public void setSubSearchBeans(List<ThingActivatorScanDeviceBean> subSearchBeans) {
        this.subSearchBeans = subSearchBeans;
    }

    public ThingDeviceActiveBuilder setListener(IThingDeviceActiveListener listener) {
        this.listener = listener;
        return this;
    }

    public ThingDeviceActiveBuilder setLightningSearchBeans(List<ThingActivatorScanDeviceBean> lightningSearchBeans) {
        this.lightningSearchBeans = lightningSearchBeans;
        return this;
    }

    public ThingDeviceActiveBuilder setDevList(List<String> devList) {
        this.devList = devList;
        return this;
    }


    /**
     * Returns void, so it cannot sit inside a chained call.
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    public ThingDeviceActiveBuilder setGroupType(String groupType) {
        this.groupType = groupType;
        return this;
    }

    public ThingDeviceActiveBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    /**
     * Sets the field read by getThingActivatorScanDeviceBean. The setter and getter names do not
     * match.
     */
    public ThingDeviceActiveBuilder setActivatorScanDeviceBean(ThingActivatorScanDeviceBean thingActivatorScanDeviceBean) {
        this.thingActivatorScanDeviceBean = thingActivatorScanDeviceBean;
        return this;
    }


    public void setSecurityConfig(String securityConfig) {
        this.securityConfig = securityConfig;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * The value passed as discoveryResult is stored as connectResult and read back through
     * getConnectResult.
     */
    public void setConnectResult(ConnectResult discoveryResult) {
        this.connectResult = discoveryResult;
    }

    /**
     * Replaces the whole map. Entries previously added through getExtensions are dropped with the
     * old map, and the new map is kept by reference.
     */
    public ThingDeviceActiveBuilder setExtensions(Map<String, Object> extensions) {
        this.extensions = extensions;
        return this;
    }

    public String getSecurityConfig() {
        return securityConfig;
    }

    @Override
    public String toString() {
        // Concatenates every field. matterPayload appears near the end, not in declaration order.
        // securityConfig is printed without quotes, unlike the other string fields.
        return "ThingDeviceActiveBuilder{" +
                "context=" + context +
                ", activeModel=" + activeModel +
                ", relationId=" + relationId +
                ", currentMeshBean=" + currentMeshBean +
                ", timeOut=" + timeOut +
                ", ssid='" + ssid + '\'' +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", gwId='" + gwId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", mac='" + mac + '\'' +
                ", installCode='" + installCode + '\'' +
                ", subDevMac='" + subDevMac + '\'' +
                ", hgwBean=" + hgwBean +
                ", scanDeviceBean=" + scanDeviceBean +
                ", meshSearchBeans=" + meshSearchBeans +
                ", subSearchBeans=" + subSearchBeans +
                ", listener=" + listener +
                ", lightningSearchBeans=" + lightningSearchBeans +
                ", devList=" + devList +
                ", pid='" + pid + '\'' +
                ", groupType='" + groupType + '\'' +
                ", devId='" + devId + '\'' +
                ", thingActivatorScanDeviceBean=" + thingActivatorScanDeviceBean +
                ", securityConfig=" + securityConfig +
                ", deviceName='" + deviceName + '\'' +
                ", matterPayload=" + matterPayload +
                ", connectResult=" + connectResult +
                ", extensions=" + extensions +
                '}';
    }
}
