package com.calverex.smart.commonbiz.bean;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * A number data point: its range from the schema's property. Shown as the value with its scale's
 * decimal places and unit ("plain"), or as its place in the range in percent ("percent").
 */
public class NumDpParseBean extends DpParseBean {

    private ValueSchemaBean valueSchemaBean;

    public NumDpParseBean(String dpId, Object curDpValue, SchemaBean schemaBean, ProductStandardConfig.FunctionSchemaBean functionSchemaBean, String showType, HashMap<String, String> displayMessage) {
        super(dpId, curDpValue, schemaBean, functionSchemaBean, showType);
        valueSchemaBean = schemaBean == null ? null : JSON.parseObject(schemaBean.getProperty(), ValueSchemaBean.class);
        if (valueSchemaBean == null) {
            valueSchemaBean = new ValueSchemaBean();
        }
        updateStatus();
    }

    @Override
    protected void updateStatus() {
        if (!(curDpValue instanceof Number)) {
            setStatus("");
            setDisplayStatus("");
            return;
        }
        int value = ((Number) curDpValue).intValue();
        String status;
        if (INPUT_TYPE_PERCENT.equals(showType)) {
            int range = valueSchemaBean.getMax() - valueSchemaBean.getMin();
            status = (range <= 0 ? 0 : Math.round((value - valueSchemaBean.getMin()) * 100f / range)) + "%";
        } else {
            status = BigDecimal.valueOf(value, valueSchemaBean.getScale()).toPlainString()
                    + (valueSchemaBean.getUnit() == null ? "" : valueSchemaBean.getUnit());
        }
        setStatus(status);
        setDisplayStatus(status);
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
