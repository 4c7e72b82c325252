/*
 * Device model for a sectioned list. Each instance is either a header row that carries a title or
 * a device row that adds room, group and sharing flags to the SDK device fields. The capability
 * checks are overridden to read the product bean and return false when it is missing, so list code
 * can query any row without null checks. Protocol flags come from bits of the protocol attribute,
 * and hasSwitch scans the schema's dp codes.
 */
package com.solvivik.smart.tuya.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class BaseDeviceBean extends DeviceBean implements SectionEntity {
    //标题
    private String header;

    //使用房间名
    private String roomName;
    //是否拥有组
    private boolean isExistGroup;

    /**
     * Header constructor; the device fields inherited from DeviceBean stay at their defaults.
     */
    public BaseDeviceBean(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    /**
     * Used for device rows; isHeader stays false.
     */
    public BaseDeviceBean() {

    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    private boolean isHeader;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public int getItemType() {
        // Header and body rows get the fixed types -99 and -100 so the adapter can tell them
        // apart; a row built with the no-arg constructor reports -100.
        if (isHeader()) {
            return -99; // returns header item type
        } else {
            return -100; // returns body item type
        }
    }

    //是否是分组
    private boolean isGroup = false;

    public boolean isShareGroup() {
        return isShareGroup;
    }

    public void setShareGroup(boolean shareGroup) {
        isShareGroup = shareGroup;
    }

    private boolean isShareGroup = false;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * -1 means no group id has been set.
     */
    private long groupId = -1;

    public boolean isExistGroup() {
        return isExistGroup;
    }

    public void setExistGroup(boolean existGroup) {
        isExistGroup = existGroup;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Stored as a primitive, so getIsOnline never returns null, but setIsOnline(null) throws
     * NullPointerException on unboxing.
     */
    private boolean isOnline;

    @Override
    public Boolean getIsOnline() {
        return isOnline;
    }

    @Override
    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    @Override
    public boolean isBlueMesh() {
        // Each mesh and radio check below returns false, instead of throwing, when the product
        // bean is absent.
        if (getProductBean() == null) {
            return false;
        }
        return getProductBean().hasBlueMesh();
    }

    @Override
    public boolean isSigMesh() {
        if (getProductBean() == null) {
            return false;
        }
        return getProductBean().hasSigMesh();
    }

    @Override
    public boolean isBleMesh() {
        // True if either mesh kind is present; for example, a SIG mesh product without blue mesh
        // still counts.
        return isBlueMesh() || isSigMesh();
    }

    @Override
    public boolean isSigMeshWifi() {
        if (getProductBean() == null) {
            return false;
        }
        return getProductBean().hasSigMesh() && getProductBean().hasWifi();
    }

    @Override
    public boolean isBleMeshWifi() {
        if (getProductBean() == null) {
            return false;
        }
        return getProductBean().hasBleMesh() && getProductBean().hasWifi();
    }

    @Override
    public boolean isBlueMeshWifi() {
        if (getProductBean() == null) {
            return false;
        }
        return getProductBean().hasBlueMesh() && getProductBean().hasWifi();
    }

    @Override
    public boolean isZigBeeWifi() {
        // Virtual devices are tested on the product bean directly, and others go through
        // hasZigBee, which makes the same null-guarded product check, so both paths need ZigBee
        // and Wi-Fi on the product.
        if (isVirtual()) {
            return getProductBean() != null && getProductBean().hasZigBee() && getProductBean().hasWifi();
        }
        return getProductBean() != null && hasZigBee() && getProductBean().hasWifi();
    }

    @Override
    public boolean isBluetooth() {
        return getProductBean() != null && getProductBean().hasBluetooth();
    }

    @Override
    public boolean hasZigBee() {
        return getProductBean() != null && getProductBean().hasZigBee();
    }

    @Override
    public boolean isSingleBle() {
        // Reads the product's own isBluetooth flag, while isBluetooth above reads hasBluetooth.
        return getProductBean() != null && getProductBean().isBluetooth();
    }

    @Override
    public boolean hasConfigSigMesh() {
        // Each protocol check tests one bit: 0x01 SIG mesh config, 0x02 ZigBee, 0x04 subpieces.
        // For example, an attribute of 5 has bits 0x01 and 0x04 set, so this check and
        // hasConfigSubpieces return true and hasConfigZigbee returns false.
        return (this.getProtocolAttribute() & 0x01) > 0;
    }

    @Override
    public boolean hasConfigZigbee() {
        return (this.getProtocolAttribute() & 0x02) > 0;
    }

    @Override
    public boolean hasConfigSubpieces() {
        return (this.getProtocolAttribute() & 0x04) > 0;
    }

    public boolean isZigBeeSubDevice() {
        // Requires ZigBee without Wi-Fi; a ZigBee product that also has Wi-Fi is reported by
        // isZigBeeWifi instead.
        return getProductBean() != null && getProductBean().hasZigBee() && !getProductBean().hasWifi();
    }

    public boolean hasSwitch() {
        if (getProductBean() == null) {
            return false;
        } else {
            if (getProductBean().getSchemaInfo() == null) {
                return false;
            } else {
                Map<String, SchemaBean> dpCodeSchemaMap = getProductBean().getSchemaInfo().getDpCodeSchemaMap();
                if (dpCodeSchemaMap == null) {
                    return false;
                } else {
                    // Keys are lower-cased before a substring test, so "Switch_1" and
                    // "main_switch" both match. The first match returns true, and a null product,
                    // schema or map returns false.
                    for (String key : dpCodeSchemaMap.keySet()) {
                        if (key.toLowerCase().contains("switch")) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
    }

    @Override
    public String toString() {
        // Of this class's own fields only header is printed; room, group, share and online flags
        // are left out.
        return "BaseDeviceBean{" +
                "header='" + header + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", devId='" + devId + '\'' +
                ", name='" + name + '\'' +
                ", schema='" + schema + '\'' +
                ", ui='" + ui + '\'' +
                ", verSw='" + verSw + '\'' +
                ", uiType='" + uiType + '\'' +
                ", productId='" + productId + '\'' +
                ", appRnVersion='" + appRnVersion + '\'' +
                ", uiPhase='" + uiPhase + '\'' +
                ", rnFind=" + rnFind +
                ", supportGroup=" + supportGroup +
                ", time=" + time +
                ", pv='" + pv + '\'' +
                ", bv='" + bv + '\'' +
                ", schemaMap=" + schemaMap +
                ", dps=" + dps +
                ", dpsTime=" + dpsTime +
                ", uiConfig=" + uiConfig +
                ", panelConfig=" + panelConfig +
                ", isShare=" + isShare +
                ", runtimeEnv='" + runtimeEnv + '\'' +
                ", gwType='" + gwType + '\'' +
                ", virtual=" + virtual +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", ability=" + ability +
                ", displayMsgs='" + displayMsgs + '\'' +
                ", displayDps='" + displayDps + '\'' +
                ", quickOpDps='" + quickOpDps + '\'' +
                ", i18nTime=" + i18nTime +
                ", localKey='" + localKey + '\'' +
                ", uuid='" + uuid + '\'' +
                ", dpCodes=" + dpCodes +
                '}';
    }
}
