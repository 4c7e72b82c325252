package com.calverex.smart.commonbiz.bean;

import com.calverex.smart.sdk.bean.ProductStandardConfig;

/** One parsed data point: its id, schema type, value and the texts shown for it. */
public interface IDpParseBean {
    Object getCurDpValue();

    String getDisplayStatus();

    String getDpId();

    ProductStandardConfig.FunctionSchemaBean getFunctionSchemaBean();

    String getIconFont();

    String getName();

    String getShowType();

    String getStatus();

    String getType();

    void setCurDpValue(Object curDpValue);

    void setName(String name);

    void updateCurDpValue(Object curDpValue);

    /** The publish command for the current value. */
    String getDps();

    /** The publish command for the given value. */
    String getDps(Object curDpValue);
}
