// Stand-in for the vendor home SDK: a device's product, its capabilities (bit flags) and data point schema.
package com.calverex.smart.sdk.bean;

import com.calverex.smart.android.device.bean.SchemaBean;

import java.util.HashMap;
import java.util.Map;

public class ProductBean {
    public static final int CAP_WIFI = 1;
    public static final int CAP_BLUETOOTH = 1 << 1;
    public static final int CAP_ZIGBEE = 1 << 2;
    public static final int CAP_BLUE_MESH = 1 << 3;
    public static final int CAP_SIG_MESH = 1 << 4;
    public static final int CAP_BLE_MESH = 1 << 5;
    public static final int CAP_LIGHTNING = 1 << 6;
    public static final int CAP_BEACON = 1 << 7;

    private String id;
    private String category;
    private String schema;
    private int capability;
    private SchemaInfo schemaInfo = new SchemaInfo();

    public static class SchemaInfo {
        private Map<String, SchemaBean> dpCodeSchemaMap = new HashMap<>();
        /** JSON list of the data points' display extras (id, inputType). */
        private String schemaExt;

        public String getSchemaExt() {
            return schemaExt;
        }

        public void setSchemaExt(String schemaExt) {
            this.schemaExt = schemaExt;
        }

        public Map<String, SchemaBean> getDpCodeSchemaMap() {
            return dpCodeSchemaMap;
        }

        public void setDpCodeSchemaMap(Map<String, SchemaBean> dpCodeSchemaMap) {
            this.dpCodeSchemaMap = dpCodeSchemaMap;
        }

        /** The same schemas keyed by data point id. */
        public Map<String, SchemaBean> getSchemaMap() {
            Map<String, SchemaBean> byId = new HashMap<>();
            for (SchemaBean bean : dpCodeSchemaMap.values()) {
                byId.put(bean.id, bean);
            }
            return byId;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String categoryCode;

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getsSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    private ShortCutBean shortcut;

    /** Which data points the device card shows, operates and switches. */
    public ShortCutBean getShortcut() {
        return shortcut;
    }

    public void setShortcut(ShortCutBean shortcut) {
        this.shortcut = shortcut;
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public void setSchemaInfo(SchemaInfo schemaInfo) {
        this.schemaInfo = schemaInfo;
    }

    public boolean hasWifi() {
        return (capability & CAP_WIFI) != 0;
    }

    public boolean hasBluetooth() {
        return (capability & CAP_BLUETOOTH) != 0;
    }

    /** Bluetooth only, no other radio. */
    public boolean isBluetooth() {
        return capability == CAP_BLUETOOTH;
    }

    public boolean hasZigBee() {
        return (capability & CAP_ZIGBEE) != 0;
    }

    public boolean hasBlueMesh() {
        return (capability & CAP_BLUE_MESH) != 0;
    }

    public boolean hasSigMesh() {
        return (capability & CAP_SIG_MESH) != 0;
    }

    public boolean hasBleMesh() {
        return (capability & CAP_BLE_MESH) != 0;
    }

    public boolean hasBeacon() {
        return (capability & CAP_BEACON) != 0;
    }

    public boolean hasLightning() {
        return (capability & CAP_LIGHTNING) != 0;
    }

    public com.calverex.smart.sdk.bean.UiInfo uiInfo;
    public long i18nTime;
    public String productVer;

    public String getProductVer() {
        return productVer;
    }

    public com.calverex.smart.sdk.bean.UiInfo getUiInfo() {
        return uiInfo;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    private boolean infraredSubDevDisplayInList;

    public boolean isInfraredSubDevDisplayInList() {
        return infraredSubDevDisplayInList;
    }

    public void setInfraredSubDevDisplayInList(boolean infraredSubDevDisplayInList) {
        this.infraredSubDevDisplayInList = infraredSubDevDisplayInList;
    }
}
