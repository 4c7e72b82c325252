/*
 * Abstract base holding the common state of one data point: its id, current value, schema type,
 * icon, name, two status texts, input type and an optional standard function schema. Subclasses
 * implement updateStatus to derive status and displayStatus from curDpValue. updateCurDpValue
 * stores a new value and then calls updateStatus, so the texts follow values set through that
 * path, while setCurDpValue alone leaves them stale. The full constructor copies the schema type
 * and icon name when a schema is given and turns an empty input type into plain. It does not call
 * updateStatus; subclass constructors do that.
 */
package com.calverex.smart.commonbiz.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

public abstract class DpParseBean implements IDpParseBean {

    /**
     * dp id
     */
    String dpId;

    /**
     * dp的schema类型
     */
    String type;
    /**
     * dp对应的值
     */
    Object curDpValue;
    /**
     * dp的icon图标
     */
    String iconFont;
    /**
     * dp的name
     */
    String name;
    /**
     * dp的值在Ui上展示的值
     */
    String status;
    /**
     * dp的状态在Ui上的显示值
     */
    String displayStatus;
    /**
     * dp的 inputType 值，取自SchemaExt inputType 字段。有两种取值"plain" 和 "percent"
     */
    String showType;
    /**
     * dp的标准功能model
     */
    @Nullable
    ProductStandardConfig.FunctionSchemaBean functionSchemaBean;
    /**
     * Stays -1 until setGroupId is called.
     */
    long groupId = -1;

    /**
     * Prefix for quick-op label keys; subclasses append the schema code and lowercase the result.
     */
    public static final String QUICK_OP_DP_KEY_PREFIX = "quickop_dp_";

    public static final String DP_KEY_PREFIX = "dp_";
    public static final String INPUT_TYPE_PLAIN = "plain";
    public static final String INPUT_TYPE_PERCENT = "percent";

    public DpParseBean() {
    }

    @Override
    public Object getCurDpValue() {
        return curDpValue;
    }

    @Override
    public String getDisplayStatus() {
        return displayStatus;
    }

    @Override
    public String getDpId() {
        return dpId;
    }

    @Override
    @Nullable
    public ProductStandardConfig.FunctionSchemaBean getFunctionSchemaBean() {
        return functionSchemaBean;
    }

    public long getGroupId() {
        return groupId;
    }

    @Override
    public String getIconFont() {
        return iconFont;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getShowType() {
        return showType;
    }

    @Override
    public String getStatus() {
        return status;
    }

    /**
     * Stores the value without refreshing status; updateCurDpValue keeps the two in step.
     */
    @Override
    public void setCurDpValue(Object curDpValue) {
        this.curDpValue = curDpValue;
    }

    protected void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    private void setDpId(String dpId) {
        this.dpId = dpId;
    }

    private void setFunctionSchemaBean(ProductStandardConfig.FunctionSchemaBean functionSchemaBean) {
        this.functionSchemaBean = functionSchemaBean;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    private void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    private void setShowType(String showType) {
        this.showType = showType;
    }

    protected void setStatus(String status) {
        this.status = status;
    }

    private void setType(String type) {
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * Called from subclass constructors and from updateCurDpValue after a new value is stored.
     */
    protected abstract void updateStatus();

    @Override
    public void updateCurDpValue(Object curDpValue) {
        setCurDpValue(curDpValue);
        updateStatus();
    }

    public DpParseBean(String dpId, Object curDpValue, SchemaBean schemaBean, String showType) {
        this(dpId, curDpValue, schemaBean, null, showType);
    }

    public DpParseBean(String dpId, Object curDpValue, SchemaBean schemaBean, ProductStandardConfig.FunctionSchemaBean functionSchemaBean, String showType) {
        setDpId(dpId);
        setCurDpValue(curDpValue);
        // A null or empty showType becomes "plain".
        if (TextUtils.isEmpty(showType)) {
            showType = DpParseBean.INPUT_TYPE_PLAIN;
        }
        setShowType(showType);
        // Without a schema, type and iconFont stay null.
        if (schemaBean != null) {
            setType(schemaBean.getSchemaType());
            setIconFont(schemaBean.getIconname());
        }
        setFunctionSchemaBean(functionSchemaBean);
    }

}
