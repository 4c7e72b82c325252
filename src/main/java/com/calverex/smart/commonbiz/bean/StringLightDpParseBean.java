package com.calverex.smart.commonbiz.bean;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.HashMap;

/** A light's colour data point (colour_data, colour_data_v2): a string data point. */
public class StringLightDpParseBean extends StringDpParseBean {

    public StringLightDpParseBean(String dpId, Object curDpValue, SchemaBean schemaBean, ProductStandardConfig.FunctionSchemaBean functionSchemaBean, String showType, HashMap<String, String> displayMessage) {
        super(dpId, curDpValue, schemaBean, functionSchemaBean, showType, displayMessage);
    }
}
