// Stand-in for the vendor home SDK: a device as the cloud holds it (its product, data points and status).
package com.calverex.smart.sdk.bean;

import com.calverex.smart.android.device.bean.SchemaBean;

import java.util.HashMap;
import java.util.Map;

public class DeviceBean {
    public String iconUrl;
    public String devId;
    public String name;
    public String schema;
    public String ui;
    public String verSw;
    public String uiType;
    public String productId;
    public String appRnVersion;
    public String uiPhase;
    public String pv;
    public String bv;
    public String runtimeEnv;
    public String gwType;
    public String lon;
    public String lat;
    public String displayMsgs;
    public String displayDps;
    public String quickOpDps;
    public String localKey;
    public String uuid;
    public String deviceCategory;
    public String parentId;
    public String category;
    public String categoryCode;
    public String nodeId;
    public String productVer;
    public String mac;
    public String ip;
    public boolean rnFind;
    public boolean supportGroup;
    public boolean virtual;
    public long time;
    /** Capability bits of the device (0x1000: its network can be set). */
    public long devAttribute;
    public long i18nTime;
    public int displayOrder;
    public int homeDisplayOrder;
    public int ability;
    public int switchDp;
    public int protocolAttribute;
    public Boolean isShare;
    public Boolean isOnline;
    public Map<String,Object> skills;
    public Map<String,Object> uiConfig;
    public Map<String,Object> panelConfig;
    public Map<String,Object> dpCodes;
    public Map<String,Long> dpsTime;
    public Map<String,SchemaBean> schemaMap;
    public ProductBean productBean;
    public Object hgwBean;
    public Map<String, Object> dps = new HashMap<>();

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getVerSw() {
        return verSw;
    }

    public void setVerSw(String verSw) {
        this.verSw = verSw;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAppRnVersion() {
        return appRnVersion;
    }

    public void setAppRnVersion(String appRnVersion) {
        this.appRnVersion = appRnVersion;
    }

    public String getUiPhase() {
        return uiPhase;
    }

    public void setUiPhase(String uiPhase) {
        this.uiPhase = uiPhase;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getBv() {
        return bv;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    public String getRuntimeEnv() {
        return runtimeEnv;
    }

    public void setRuntimeEnv(String runtimeEnv) {
        this.runtimeEnv = runtimeEnv;
    }

    public String getGwType() {
        return gwType;
    }

    public void setGwType(String gwType) {
        this.gwType = gwType;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getDisplayMsgs() {
        return displayMsgs;
    }

    public void setDisplayMsgs(String displayMsgs) {
        this.displayMsgs = displayMsgs;
    }

    public String getDisplayDps() {
        return displayDps;
    }

    public void setDisplayDps(String displayDps) {
        this.displayDps = displayDps;
    }

    public String getQuickOpDps() {
        return quickOpDps;
    }

    public void setQuickOpDps(String quickOpDps) {
        this.quickOpDps = quickOpDps;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getProductVer() {
        return productVer;
    }

    public void setProductVer(String productVer) {
        this.productVer = productVer;
    }

    public boolean isRnFind() {
        return rnFind;
    }

    public void setRnFind(boolean rnFind) {
        this.rnFind = rnFind;
    }

    public boolean isSupportGroup() {
        return supportGroup;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public long getDevAttribute() {
        return devAttribute;
    }

    public void setDevAttribute(long devAttribute) {
        this.devAttribute = devAttribute;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public void setHomeDisplayOrder(int homeDisplayOrder) {
        this.homeDisplayOrder = homeDisplayOrder;
    }

    public int getAbility() {
        return ability;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public int getSwitchDp() {
        return switchDp;
    }

    public void setSwitchDp(int switchDp) {
        this.switchDp = switchDp;
    }

    public int getProtocolAttribute() {
        return protocolAttribute;
    }

    public void setProtocolAttribute(int protocolAttribute) {
        this.protocolAttribute = protocolAttribute;
    }

    public Boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(Boolean isShare) {
        this.isShare = isShare;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public Map<String,Object> getSkills() {
        return skills;
    }

    public void setSkills(Map<String,Object> skills) {
        this.skills = skills;
    }

    public Map<String,Object> getUiConfig() {
        return uiConfig;
    }

    public void setUiConfig(Map<String,Object> uiConfig) {
        this.uiConfig = uiConfig;
    }

    public Map<String,Object> getPanelConfig() {
        return panelConfig;
    }

    public void setPanelConfig(Map<String,Object> panelConfig) {
        this.panelConfig = panelConfig;
    }

    public Map<String,Object> getDpCodes() {
        return dpCodes;
    }

    public void setDpCodes(Map<String,Object> dpCodes) {
        this.dpCodes = dpCodes;
    }

    public Map<String,Long> getDpsTime() {
        return dpsTime;
    }

    public void setDpsTime(Map<String,Long> dpsTime) {
        this.dpsTime = dpsTime;
    }

    public Map<String,SchemaBean> getSchemaMap() {
        return schemaMap;
    }

    public void setSchemaMap(Map<String,SchemaBean> schemaMap) {
        this.schemaMap = schemaMap;
    }

    /** Names the user gave the data points, by data point id. */
    public Map<String, String> dpName = new HashMap<>();

    public Map<String, String> getDpName() {
        return dpName;
    }

    public void setDpName(Map<String, String> dpName) {
        this.dpName = dpName;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    public Object getHgwBean() {
        return hgwBean;
    }

    public void setHgwBean(Object hgwBean) {
        this.hgwBean = hgwBean;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public boolean isBlueMesh() {
        return productBean != null && productBean.hasBlueMesh();
    }

    public boolean isSigMesh() {
        return productBean != null && productBean.hasSigMesh();
    }

    public boolean isBleMesh() {
        return isBlueMesh() || isSigMesh();
    }

    public boolean isSigMeshWifi() {
        return isSigMesh() && productBean.hasWifi();
    }

    public boolean isBleMeshWifi() {
        return productBean != null && productBean.hasBleMesh() && productBean.hasWifi();
    }

    public boolean isBlueMeshWifi() {
        return isBlueMesh() && productBean.hasWifi();
    }

    public boolean isZigBeeWifi() {
        return hasZigBee() && productBean.hasWifi();
    }

    public boolean isBeacon() {
        return productBean != null && productBean.hasBeacon();
    }

    /** The device's attribute bits (devAttribute). */
    public long getAttribute() {
        return devAttribute;
    }

    public boolean isBluetooth() {
        return productBean != null && productBean.hasBluetooth();
    }

    public boolean hasZigBee() {
        return productBean != null && productBean.hasZigBee();
    }

    /** A device that joins the network by Wi-Fi itself (the kind that can be shared). */
    /** Online through the cloud: online, and its product has Wi-Fi (a BLE-only device is reached over BLE). */
    public boolean isCloudOnline() {
        return Boolean.TRUE.equals(isOnline) && isWifiDevice();
    }

    public boolean isWifiDevice() {
        return productBean != null && productBean.hasWifi();
    }

    /** A Wi-Fi infrared hub (it holds the remotes under it). */
    public boolean infraredWifi;

    public boolean isInfraredWifi() {
        return infraredWifi;
    }

    public boolean isSingleBle() {
        return productBean != null && productBean.isBluetooth();
    }

    public boolean hasConfigSigMesh() {
        return (protocolAttribute & 0x01) > 0;
    }

    public boolean hasConfigZigbee() {
        return (protocolAttribute & 0x02) > 0;
    }

    public boolean hasConfigSubpieces() {
        return (protocolAttribute & 0x04) > 0;
    }

    public boolean thingMatter;

    public boolean isThingMatter() {
        return thingMatter;
    }

    public void setThingMatter(boolean thingMatter) {
        this.thingMatter = thingMatter;
    }

    /** A Matter device of another maker (joined through its own Matter fabric). */
    public boolean tripartiteMatter;

    public boolean isTripartiteMatter() {
        return tripartiteMatter;
    }

    public boolean isMatter() {
        return thingMatter || tripartiteMatter;
    }

    /** The device may upgrade its firmware by itself (the user switches it on). */
    public boolean supportAutoUpgrade;

    public boolean isSupportAutoUpgrade() {
        return supportAutoUpgrade;
    }

    /** The parent (gateway) device id: the same value as parentId. */
    public String getParentDevId() {
        return parentId;
    }

    public void setParentDevId(String parentDevId) {
        this.parentId = parentDevId;
    }

    public boolean isVirtualExperience;

    public boolean isVirtualExperience() {
        return isVirtualExperience;
    }

    private String communicationId;
    private boolean infraredSubDev;

    /** The id the device talks to the cloud under: its own unless it talks through another. */
    public String getCommunicationId() {
        return communicationId != null ? communicationId : devId;
    }

    public void setCommunicationId(String communicationId) {
        this.communicationId = communicationId;
    }

    public boolean isInfraredSubDev() {
        return infraredSubDev;
    }

    public void setInfraredSubDev(boolean infraredSubDev) {
        this.infraredSubDev = infraredSubDev;
    }

    /** The mesh network (a Zigbee gateway's) the device is in, or null. */
    public String meshId;

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    /** A sub-device that a Zigbee gateway (its parent) connects. */
    public boolean isZigBeeSubDev() {
        return parentId != null && !parentId.isEmpty() && nodeId != null && !nodeId.isEmpty();
    }
}
