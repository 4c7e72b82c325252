package com.calverex.smart.scene.model.device;

import java.io.Serializable;

/**
 * One data point of a device function that an action can set: its schema property, value range,
 * light value type, step ranges and the value it starts from.
 */
public class ActionDeviceDataPointDetail implements Serializable {
    private Long id;
    private int dpId;
    private String dpName;
    private String dpProperty = "";
    private String valueRangeJson;
    private String valueType;
    private Object defaultValue;
    private boolean editable = true;
    private StepDpProperty stepHighDpProperty;
    private StepDpProperty stepLowDpProperty;
    private String scarioLibType;
    private String appletCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDpId() {
        return dpId;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public String getDpProperty() {
        return dpProperty;
    }

    public void setDpProperty(String dpProperty) {
        this.dpProperty = dpProperty == null ? "" : dpProperty;
    }

    public String getValueRangeJson() {
        return valueRangeJson;
    }

    public void setValueRangeJson(String valueRangeJson) {
        this.valueRangeJson = valueRangeJson;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public StepDpProperty getStepHighDpProperty() {
        return stepHighDpProperty;
    }

    public void setStepHighDpProperty(StepDpProperty stepHighDpProperty) {
        this.stepHighDpProperty = stepHighDpProperty;
    }

    public StepDpProperty getStepLowDpProperty() {
        return stepLowDpProperty;
    }

    public void setStepLowDpProperty(StepDpProperty stepLowDpProperty) {
        this.stepLowDpProperty = stepLowDpProperty;
    }

    public String getScarioLibType() {
        return scarioLibType;
    }

    public void setScarioLibType(String scarioLibType) {
        this.scarioLibType = scarioLibType;
    }

    public String getAppletCode() {
        return appletCode;
    }

    public void setAppletCode(String appletCode) {
        this.appletCode = appletCode;
    }
}
