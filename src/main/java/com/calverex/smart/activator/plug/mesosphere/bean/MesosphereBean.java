package com.calverex.smart.activator.plug.mesosphere.bean;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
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
    private final ActivatorPlugRouterName actionName;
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

    public MesosphereBean(ActivatorPlugRouterName actionName) {
        this.actionName = actionName;
    }

    @Override
    public ActivatorPlugRouterName getActionName() { return actionName; }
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
}
