package com.calverex.smart.commonbiz.bean;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/** A string data point: shown as its value. */
public class StringDpParseBean extends DpParseBean {

    public StringDpParseBean(String dpId, Object curDpValue, SchemaBean schemaBean, ProductStandardConfig.FunctionSchemaBean functionSchemaBean, String showType, HashMap<String, String> displayMessage) {
        super(dpId, curDpValue, schemaBean, functionSchemaBean, showType);
        updateStatus();
    }

    @Override
    protected void updateStatus() {
        String value = curDpValue == null ? "" : String.valueOf(curDpValue);
        setStatus(value);
        setDisplayStatus(value);
    }

    @Override
    public String getDps() {
        return getDps(curDpValue);
    }

    @Override
    public String getDps(Object curDpValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(dpId, curDpValue);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }
}
