package com.calverex.smart.activator.plug.mesosphere.bean;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName;
import com.calverex.smart.activator.plug.mesosphere.api.IResponse;
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback;
import com.calverex.smart.activator.search.result.plug.api.bean.ThingDisplayActiveBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MesosphereBean implements IMesosphereBean, Serializable {
    private ActivatorPlugRouterName actionName;
    private List<DeviceBean> deviceBeans;
    private IResponse response;
    private String devId;
    private IThingWifiInputOperateCallback inputWifiResultCallback;
    private int mode = -1;
    private CategoryLevelThirdBean levelThirdBean;
    private String gwId;
    private List<ThingActivatorScanDeviceBean> scanDeviceBeans;
    private List<ThingDisplayActiveBean> deviceDisplayList;
    private final Map<String, Object> extraData = new HashMap<>();
    private String uuid;
    private String mac;
    private String ssid;
    private String pass;
    private String token;
    private String securityConfig;
    private ThingGuideInfoBean guideInfoBean;
    private boolean alreadyEnterGuideFlow;
    private Boolean openScan;
    private String scanFrom;
    private boolean showKeyBoardItem;
    private int navType;
    private String sourceFrom;

    public MesosphereBean(ActivatorPlugRouterName actionName) {
        this.actionName = actionName;
    }

    @Override
    public ActivatorPlugRouterName getActionName() { return actionName; }
    public void setActionName(ActivatorPlugRouterName actionName) { this.actionName = actionName; }
    public List<DeviceBean> getDeviceBeans() { return deviceBeans; }
    public void setDeviceBeans(List<DeviceBean> deviceBeans) { this.deviceBeans = deviceBeans; }
    public IResponse getResponse() { return response; }
    public void setResponse(IResponse response) { this.response = response; }
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public IThingWifiInputOperateCallback getInputWifiResultCallback() { return inputWifiResultCallback; }
    public void setInputWifiResultCallback(IThingWifiInputOperateCallback callback) { this.inputWifiResultCallback = callback; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public CategoryLevelThirdBean getLevelThirdBean() { return levelThirdBean; }
    public void setLevelThirdBean(CategoryLevelThirdBean levelThirdBean) { this.levelThirdBean = levelThirdBean; }
    public String getGwId() { return gwId; }
    public void setGwId(String gwId) { this.gwId = gwId; }
    public List<ThingActivatorScanDeviceBean> getScanDeviceBeans() { return scanDeviceBeans; }
    public void setScanDeviceBeans(List<ThingActivatorScanDeviceBean> scanDeviceBeans) { this.scanDeviceBeans = scanDeviceBeans; }
    public List<ThingDisplayActiveBean> getDeviceDisplayList() { return deviceDisplayList; }
    public void setDeviceDisplayList(List<ThingDisplayActiveBean> deviceDisplayList) { this.deviceDisplayList = deviceDisplayList; }
    public Map<String, Object> getExtraData() { return extraData; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getSsid() { return ssid; }
    public void setSsid(String ssid) { this.ssid = ssid; }
    public String getPass() { return pass; }
    public void setPass(String pass) { this.pass = pass; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getSecurityConfig() { return securityConfig; }
    public void setSecurityConfig(String securityConfig) { this.securityConfig = securityConfig; }
    public ThingGuideInfoBean getGuideInfoBean() { return guideInfoBean; }
    public void setGuideInfoBean(ThingGuideInfoBean guideInfoBean) { this.guideInfoBean = guideInfoBean; }
    public boolean isAlreadyEnterGuideFlow() { return alreadyEnterGuideFlow; }
    public void setAlreadyEnterGuideFlow(boolean alreadyEnterGuideFlow) { this.alreadyEnterGuideFlow = alreadyEnterGuideFlow; }
    public Boolean getOpenScan() { return openScan; }
    public void setOpenScan(Boolean openScan) { this.openScan = openScan; }
    public String getScanFrom() { return scanFrom; }
    public void setScanFrom(String scanFrom) { this.scanFrom = scanFrom; }
    public boolean getShowKeyBoardItem() { return showKeyBoardItem; }
    public void setShowKeyBoardItem(boolean showKeyBoardItem) { this.showKeyBoardItem = showKeyBoardItem; }
    public int getNavType() { return navType; }
    public void setNavType(int navType) { this.navType = navType; }
    public String getSourceFrom() { return sourceFrom; }
    public void setSourceFrom(String sourceFrom) { this.sourceFrom = sourceFrom; }
}
